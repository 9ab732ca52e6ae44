/*
 * Suspending post through CoroutineHttp with RequestVirtualWall's class; nothing is added here, so
 * the caller's init block sets URL and parameters.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

internal suspend fun TaskRunViewModelQ120VirtualWallPost(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestVirtualWall::class.java, withUserInfo)
