/*
 * Has the same body as postEmptyResponse: a post through the shared CoroutineHttp instance, with
 * the reply parsed as CommonEmptyResponse.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

public suspend fun postEmptyResponseAlt(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean): CommonEmptyResponse =
  CoroutineHttp.getInstance().post(httpRequest, CommonEmptyResponse::class.java, withUserInfo)
