/*
 * Suspends while it posts a request set up by the given initializer, then returns the reply parsed
 * as a RequestRampList.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

internal suspend fun postRequestRampList(
    withUserInfo: Boolean,
    initRequest: (HttpRequest) -> Unit,
): RequestRampList {
    return CoroutineHttp.getInstance().post(initRequest, RequestRampList::class.java, withUserInfo)
}
