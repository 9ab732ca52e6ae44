/*
 * Posts a request configured by init through the shared CoroutineHttp client and parses the reply
 * as A102PointListResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.a102.A102PointListResponse

suspend fun postPointListContinuation(withUserInfo: Boolean, init: (HttpRequest) -> Unit) = CoroutineHttp.instance.post(init, A102PointListResponse::class.java, withUserInfo)
