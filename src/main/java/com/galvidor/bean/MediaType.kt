/*
 * Ties IMAGE and VIDEO to their MediaStore Files media-type column values.
 */
package com.galvidor.bean

import android.provider.MediaStore

enum class MediaType(val columnType: Int) {
    IMAGE(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
    VIDEO(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

    companion object {
        /**
         * Linear search over entries; any other column value, such as audio, gives null.
         */
        fun ofColumnType(type: Int): MediaType? {
            return entries.find {
                it.columnType == type
            }
        }
    }
}
