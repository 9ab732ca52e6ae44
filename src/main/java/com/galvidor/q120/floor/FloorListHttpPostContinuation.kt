/*
 * File-private suspend helper that posts a request built by `init` and parses the reply as
 * RequestMapList.
 */
package com.galvidor.q120.floor

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.RequestMapList

private suspend fun FloorListHttpPostContinuation(
    withUserInfo: Boolean,
    init: RequestMapList.() -> Unit
): RequestMapList = CoroutineHttp.instance.post(init, RequestMapList::class.java, withUserInfo)
