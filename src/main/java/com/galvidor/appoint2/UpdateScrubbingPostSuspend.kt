/*
 * Posts an update request built by a request function through CoroutineHttp.getInstance(), with
 * the user-info flag, and expects a CommonEmptyResponse as the result.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

class UpdateScrubbingPostSuspend(
    private val withUserInfo: Boolean,
    private val request: (HttpRequest) -> Unit
) {
    suspend fun execute(): CommonEmptyResponse {
        return CoroutineHttp.getInstance().post(request, CommonEmptyResponse::class.java, withUserInfo)
    }
}
