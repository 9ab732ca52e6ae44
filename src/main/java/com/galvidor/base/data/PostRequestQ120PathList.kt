/*
 * Runs a caller-built POST through CoroutineHttp and returns a RequestQ120PathList. The init
 * lambda alone decides the URL and params, and withUserInfo is passed straight through.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestQ120PathList

suspend fun postRequestQ120PathList(
    withUserInfo: Boolean,
    init: (request: HttpRequest) -> Unit
): RequestQ120PathList = CoroutineHttp.instance.post(
    init,
    RequestQ120PathList::class.java,
    withUserInfo
)
