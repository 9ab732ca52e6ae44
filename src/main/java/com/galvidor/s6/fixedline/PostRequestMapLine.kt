package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

/**
 * Same post call, but the reply is parsed into RequestMapLine.
 */
public suspend fun postRequestMapLine(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean): RequestMapLine =
  CoroutineHttp.getInstance().post(httpRequest, RequestMapLine::class.java, withUserInfo)
