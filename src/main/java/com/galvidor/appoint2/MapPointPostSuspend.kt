/*
 * Sends a suspending POST through CoroutineHttp.getInstance() with the given request builder and
 * user-info flag, and returns the result as a RequestMapPoint.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

class MapPointPostSuspend(
    private val withUserInfo: Boolean,
    private val request: (HttpRequest) -> Unit
) {
    suspend fun execute(): RequestMapPoint {
        return CoroutineHttp.getInstance().post(request, RequestMapPoint::class.java, withUserInfo)
    }
}
