/*
 * Posts a request shaped by the caller and parses the reply into RequestX221Point through the
 * shared client.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestX221Point

suspend inline fun postRequestX221Point(
    withUserInfo: Boolean,
    noinline configure: HttpRequest.() -> Unit
): RequestX221Point = CoroutineHttp.getInstance().post(
    configure,
    RequestX221Point::class.java,
    withUserInfo
)
