/*
 * Has the same body as postEmptyResponse, posting through the shared CoroutineHttp instance and
 * parsing the reply as CommonEmptyResponse.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

public suspend fun postEmptyResponseFourth(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean):
    CommonEmptyResponse = CoroutineHttp.getInstance().post(httpRequest,
    CommonEmptyResponse::class.java, withUserInfo)
