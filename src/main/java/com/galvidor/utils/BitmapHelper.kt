/*
 * Copies the content behind a Uri into a file under the app's external Pictures directory, opens
 * raw input streams for such Uris, and empties that directory. Failures while reading are printed
 * and turned into a null result.
 */
package com.galvidor.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.InputStream
import screen.AppContext

fun uriToFile(context: Context, uri: Uri): File? {
    val contentResolver = context.contentResolver
    val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // The extension comes from the Uri's MIME type, so an image/png source is saved as
    // image_<millis>.png.
    val fileName = context.generateFileName(uri)
    val file = File(directory, fileName)

    LogUtils.errorWithTag("jdoe", "uriToFile  ${file.absolutePath}")
    return try {
        val inputStream = contentResolver.openInputStream(uri)
        // use closes both streams even if copyTo throws.
        inputStream?.use { stream ->
            file.outputStream().use { outputStream ->
                stream.copyTo(outputStream)
            }
        }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


fun openInputStream(context: Context, uri: Uri): InputStream?{
    val contentResolver = context.contentResolver
    return try {
        contentResolver.openInputStream(uri)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 清空Pictures目录
 */
fun clearPicturesDirectory(){
    // Only direct children are deleted, and File.delete leaves any subdirectory that still holds
    // files.
    AppContext.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { root->
        root.listFiles()?.forEach { it.delete() }
    }
}

private fun Context.generateFileName(uri: Uri): String {
    val mimeTypeMap = contentResolver.getType(uri)
    val extension = mimeTypeMap?.substringAfter("/") ?: "jpg"
    return "image_${System.currentTimeMillis()}.$extension"
}
