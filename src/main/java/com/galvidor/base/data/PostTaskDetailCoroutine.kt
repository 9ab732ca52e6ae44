/*
 * Posts the request built by init through CoroutineHttp.instance and returns the reply parsed as
 * Q120TaskDetailRequest, forwarding withUserInfo.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Q120TaskDetailRequest

suspend fun postTaskDetailCoroutine(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit,
): Q120TaskDetailRequest {
    return CoroutineHttp.instance.post(init, Q120TaskDetailRequest::class.java, withUserInfo)
}
