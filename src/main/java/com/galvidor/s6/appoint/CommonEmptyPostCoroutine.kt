/*
 * Runs a suspending POST through the shared CoroutineHttp instance, letting the supplied
 * initializer set URL and parameters, and parses the reply as CommonEmptyResponse.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

class CommonEmptyPostCoroutine(private val withUserInfo:Boolean,private val initRequest:(httpPost: HttpRequest) -> Unit) {
    suspend operator fun invoke():CommonEmptyResponse{
        return CoroutineHttp.getInstance().post(initRequest,CommonEmptyResponse::class.java,withUserInfo)
    }
}
