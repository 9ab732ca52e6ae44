/*
 * Suspends while CoroutineHttp's shared instance posts the configured request, handing back the
 * reply typed as RequestRampList.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun postRampList(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): RequestRampList {
    return CoroutineHttp.getInstance().post(
        configureRequest, RequestRampList::class.java, useToken
    )
}
