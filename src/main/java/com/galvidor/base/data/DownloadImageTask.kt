/*
 * Fetches an image stream for the given URL through the shared CoroutineHttp instance.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import java.io.InputStream

suspend fun downloadImageTask(url: String): InputStream? {
    return CoroutineHttp.instance.downloadImage(url)
}
