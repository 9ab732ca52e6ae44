/*
 * Suspending post with RequestQ120PathList's class and the withUserInfo flag; the request holds
 * only what the caller's init block sets.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestQ120PathList

internal suspend fun TaskRunViewModelQ120PathListPostB(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestQ120PathList::class.java, withUserInfo)
