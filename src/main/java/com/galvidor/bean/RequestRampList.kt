/*
 * Holds a RampBean response and posts a request that is decoded into it.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse

/**
 * data has no default, so the constructor requires it even though it may be null.
 */
data class RequestRampList(
    val data: RampBean?
) : HttpResponse()

suspend fun fetchRampList(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestRampList? {
    return CoroutineHttp.getInstance().post(
        init,
        RequestRampList::class.java,
        withUserInfo,
    )
}
