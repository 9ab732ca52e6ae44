/*
 * Response wrapper whose data field carries a nullable UserResponse.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class UpdateHeadingRes(
    val data: UserResponse? = null
):HttpResponse()
