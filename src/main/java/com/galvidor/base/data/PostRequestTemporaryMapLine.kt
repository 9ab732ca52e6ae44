/*
 * Posts a request configured by init and returns a RequestTemporaryMapLine. The withUserInfo flag
 * is handed to CoroutineHttp.post unchanged, with no defaults applied here.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestTemporaryMapLine

suspend fun postRequestTemporaryMapLine(
    withUserInfo: Boolean,
    init: (request: HttpRequest) -> Unit
): RequestTemporaryMapLine =
    CoroutineHttp.instance.post(init, RequestTemporaryMapLine::class.java, withUserInfo)
