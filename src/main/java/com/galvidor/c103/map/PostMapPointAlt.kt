/*
 * Makes the same post call as postMapPoint, and also parses the reply into RequestMapPoint.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postMapPointAlt(withUserInfo: Boolean, requestBody: HttpRequest.() -> Unit) =
    CoroutineHttp.getInstance()
        .post(requestBody, RequestMapPoint::class.java, withUserInfo)
