/*
 * Paged response carrying UserGuideBean items in rows, which defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class UserGuidePageResp(
    val rows:List<UserGuideBean>? = null
):HttpPagingResponse()
