package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun fetchRampList(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestRampList? {
    // The result is nullable; init supplies the URL and parameters.
    return CoroutineHttp.getInstance().post(
        init,
        RequestRampList::class.java,
        withUserInfo,
    )
}
