/*
 * Maps a file to a content Uri from the FileProvider whose authority is packageName plus
 * ".provider".
 */
package com.galvidor.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * 返回 FileProvider 提供的 uri
 */
fun Context.toProviderUri(file: File): Uri {
    return FileProvider.getUriForFile(this, "${packageName}.provider", file)
}
