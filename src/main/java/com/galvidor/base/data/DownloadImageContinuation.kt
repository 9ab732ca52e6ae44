/*
 * Suspends while the shared CoroutineHttp instance downloads the image at url.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp

suspend fun downloadImageContinuation(url: String) = CoroutineHttp.instance.downloadImage(url)
