/*
 * Posts through the shared CoroutineHttp instance and parses the reply as RequestMapLine, with two
 * overloads that differ in parameter order and in the builder's function type.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

public suspend fun postRequestMapLine(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean): RequestMapLine =
  CoroutineHttp.getInstance().post(httpRequest, RequestMapLine::class.java, withUserInfo)

/**
 * A plain (HttpRequest) -> Unit value, such as FixedLineListRequest, fits here, and the swapped
 * order keeps the overloads' JVM signatures apart.
 */
internal suspend fun postRequestMapLine(
    withUserInfo: Boolean,
    initRequest: (HttpRequest) -> Unit,
): RequestMapLine {
    return CoroutineHttp.getInstance().post(initRequest, RequestMapLine::class.java, withUserInfo)
}
