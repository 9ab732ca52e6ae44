/*
 * HTTP response whose data payload is a dashboard summary, defaulting to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class DataBoardResp(
    val data: DataBoard? = null,
) : HttpResponse()
