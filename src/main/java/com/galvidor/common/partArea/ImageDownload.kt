/*
 * Downloads an image from a fixed URL through the shared CoroutineHttp instance and returns the
 * stream, which may be null.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CoroutineHttp
import java.io.InputStream

/**
 *图片下载器
 */
class ImageDownload(private val url: String) {

    suspend fun download(): InputStream? {
        val inputStream = CoroutineHttp.instance.downloadImage(url)
        return inputStream
    }

}
