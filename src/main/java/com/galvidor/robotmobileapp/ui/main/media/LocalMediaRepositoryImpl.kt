/*
 * Lists the device's images from MediaStore, newest first, turning each row's id into a content
 * URI wrapped in a MediaItem tagged IMAGE. The query runs on the IO dispatcher, so callers suspend
 * instead of blocking the main thread.
 */
package com.galvidor.robotmobileapp.ui.main.media

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.galvidor.bean.MediaItem
import com.galvidor.bean.MediaType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LocalMediaRepositoryImpl(private val context: Context) {

    suspend fun loadMediaList(types: Array<MediaType>): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            val mediaList = mutableListOf<MediaItem>()
            // A null projection asks for all columns and a null selection matches every image; if
            // the resolver returns a null cursor, the list comes back empty.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                "date_added desc" // 按时间排序
            )
            cursor?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    // For example, id 42 becomes the external images collection URI with /42
                    // appended.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    mediaList.add(
                        MediaItem(
                            uri = contentUri,
                            mediaType = MediaType.IMAGE
                        )
                    )
                }
            }

            return@withContext mediaList
        }
    }


}
