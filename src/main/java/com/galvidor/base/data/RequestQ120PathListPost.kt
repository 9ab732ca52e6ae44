/*
 * Posts a caller-filled request through CoroutineHttp and parses the reply as RequestQ120PathList.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestQ120PathList

suspend fun requestQ120PathListPost(
    needToken: Boolean,
    fillRequest: HttpRequest.() -> Unit
): RequestQ120PathList = CoroutineHttp.instance.post(fillRequest, RequestQ120PathList::class.java,needToken)
