/*
 * Posts a request whose URL and params come entirely from the caller's init lambda, and returns a
 * RequestMapLine. withUserInfo goes to CoroutineHttp.post unchanged.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun postMapFixLine(withUserInfo:Boolean,init:(request: HttpRequest)->Unit): RequestMapLine =
    CoroutineHttp.instance.post(init, RequestMapLine::class.java,withUserInfo)
