/*
 * Hands the image at url to CoroutineHttp.instance.downloadImage and returns its stream, which may
 * be null.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import java.io.InputStream

suspend fun downloadBitmapCoroutine(url: String): InputStream? {
    return CoroutineHttp.instance.downloadImage(url)
}
