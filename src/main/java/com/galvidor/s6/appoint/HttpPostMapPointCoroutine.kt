/*
 * Same pattern as CommonEmptyPostCoroutine but parses the reply as RequestMapPoint; call invoke
 * from a coroutine after supplying an initializer.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

class HttpPostMapPointCoroutine(private val withUserInfo:Boolean,private val initRequest:(httpPost: HttpRequest) -> Unit) {
    suspend operator fun invoke():RequestMapPoint{
        return CoroutineHttp.getInstance().post(initRequest,RequestMapPoint::class.java,withUserInfo)
    }
}
