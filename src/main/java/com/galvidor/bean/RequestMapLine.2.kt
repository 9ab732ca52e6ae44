package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun fetchMapLine(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestMapLine? {
    // The result is nullable; init supplies the URL and parameters.
    return CoroutineHttp.getInstance().post(
        init,
        RequestMapLine::class.java,
        withUserInfo,
    )
}
