/*
 * Suspending post through CoroutineHttp with RequestMapPoint's class and the withUserInfo flag;
 * the caller's init block builds the request.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

internal suspend fun TaskRunViewModelQ120MapPointPost(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestMapPoint::class.java, withUserInfo)
