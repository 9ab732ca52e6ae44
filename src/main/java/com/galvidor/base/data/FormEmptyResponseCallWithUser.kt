/*
 * Has the same body as formEmptyResponseCall: it sends a form request built by init and expects a
 * CommonEmptyResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun formEmptyResponseCallWithUser(withUserInfo: Boolean, init: (HttpRequest) -> Unit) = CoroutineHttp.instance.form(init, CommonEmptyResponse::class.java, withUserInfo)
