/*
 * Posts the virtual wall list request through CoroutineHttp.getInstance(), passing the builder and
 * the user-info flag, and returns the result as a RequestVirtualWall.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

class VirtualWallPostSuspend(
    private val withUserInfo: Boolean,
    private val request: (HttpRequest) -> Unit
) {
    suspend fun execute(): RequestVirtualWall {
        return CoroutineHttp.getInstance().post(request, RequestVirtualWall::class.java, withUserInfo)
    }
}
