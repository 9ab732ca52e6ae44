/*
 * Posts whatever request the init block configures and returns it typed as RequestMapList.
 * withUserInfo is forwarded unchanged to CoroutineHttp.post.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapList

suspend fun postRequestMapList(withUserInfo:Boolean,init:(request: HttpRequest)->Unit): RequestMapList =
    CoroutineHttp.instance.post(init, RequestMapList::class.java,withUserInfo)
