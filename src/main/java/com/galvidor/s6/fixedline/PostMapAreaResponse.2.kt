package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

internal suspend fun postMapAreaResponse(
    withUserInfo: Boolean,
    initRequest: (HttpRequest) -> Unit,
): MapAreaResponse {
    // Passing MapAreaResponse's class here fixes the result type; withUserInfo is forwarded
    // unchanged.
    return CoroutineHttp.getInstance().post(initRequest, MapAreaResponse::class.java, withUserInfo)
}
