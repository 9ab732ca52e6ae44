/*
 * Unpaged guide list, carrying items in data rather than in rows.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class UserGuideResp(
    val data:List<UserGuideBean>? = null
):HttpResponse()
