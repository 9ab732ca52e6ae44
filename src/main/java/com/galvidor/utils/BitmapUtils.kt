package com.galvidor.utils

import android.graphics.Bitmap
import java.io.File

object BitmapUtils {
    /**
     * Writes bitmap to file as PNG, replacing the file. Returns false when writing fails.
     */
    fun saveBitmap(bitmap: Bitmap, file: File): Boolean = try {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        LogUtils.errorAtCaller(e.message)
        false
    }
}
