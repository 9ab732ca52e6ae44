/*
 * Suspending post through CoroutineHttp with RequestQ120PathList's class; nothing is added here,
 * so the caller's init block supplies URL and parameters.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestQ120PathList

internal suspend fun TaskRunViewModelQ120PathListPost(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestQ120PathList::class.java, withUserInfo)
