/*
 * Sends a suspending POST through CoroutineHttp.getInstance(), passing the request builder and the
 * user-info flag and expecting a RequestMapLine as the result.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

class LineListPostSuspend(
    private val withUserInfo: Boolean,
    private val request: (HttpRequest) -> Unit
) {
    suspend fun execute(): RequestMapLine {
        return CoroutineHttp.getInstance().post(request, RequestMapLine::class.java, withUserInfo)
    }
}
