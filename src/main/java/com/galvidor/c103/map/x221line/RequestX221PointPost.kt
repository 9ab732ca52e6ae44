/*
 * Posts a request configured by init and parses the reply into a RequestX221Point bean.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestX221Point

suspend fun postRequestX221Point(
    withUserInfo: Boolean, init: (HttpRequest) -> Unit
): RequestX221Point = CoroutineHttp.getInstance().post(init, RequestX221Point::class.java, withUserInfo)
