/*
 * Sends the request that init configures as a post through CoroutineHttp's shared instance and
 * maps the reply to MapPointRequestErrorResponse, passing withUserInfo through; callers must
 * handle a null result.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapPointRequestErrorResponse

suspend fun fetchMapPointError(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): MapPointRequestErrorResponse? {
    return CoroutineHttp.getInstance().post(
        init,
        MapPointRequestErrorResponse::class.java,
        withUserInfo,
    )
}
