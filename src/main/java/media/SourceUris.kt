/*
 * Resolves the uri the player should open for a media item. Raw resources and network urls are
 * converted directly, while asset and storage items briefly open a Media3 data source and read its
 * uri back.
 */
package media

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.RawResourceDataSource
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

@SuppressLint("UnsafeOptInUsageError")
fun VideoPlayerMediaItem.mediaUri(context: Context): Uri =
    when (this) {
        is VideoPlayerMediaItem.RawResourceMediaItem -> RawResourceDataSource.buildRawResourceUri(resourceId)
        // Assets and files are opened through their data source to resolve the uri.
        is VideoPlayerMediaItem.AssetFileMediaItem -> {
            val dataSource = AssetDataSource(context)

            val dataSpec = DataSpec(Uri.parse("asset:///" + assetPath))
            // If open fails, the exception is only printed and dataSource.uri may be null, so the
            // result falls back to Uri.EMPTY.
            try {
                dataSource.open(dataSpec)
            } catch (e: AssetDataSource.AssetDataSourceException) {
                e.printStackTrace()
            }
            val uri = dataSource.uri ?: Uri.EMPTY
            // Close runs even after a failed open, and a close failure is only printed, so the
            // resolved uri is still returned.
            try {
                dataSource.close()
            } catch (e: AssetDataSource.AssetDataSourceException) {
                e.printStackTrace()
            }
            uri
        }

        is VideoPlayerMediaItem.NetworkMediaItem -> Uri.parse(url)
        is VideoPlayerMediaItem.StorageMediaItem -> {
            val dataSource = FileDataSource()

            val dataSpec = DataSpec(storageUri)
            // Same open, read, close sequence as assets, so failures yield Uri.EMPTY rather than
            // throwing.
            try {
                dataSource.open(dataSpec)
            } catch (e: FileDataSource.FileDataSourceException) {
                e.printStackTrace()
            }
            val uri = dataSource.uri ?: Uri.EMPTY
            try {
                dataSource.close()
            } catch (e: FileDataSource.FileDataSourceException) {
                e.printStackTrace()
            }
            uri
        }
    }
