/*
 * HttpResponse subtype whose nullable data carries a Q120TaskDetail, null by default.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class Q120TaskDetailRequest(
    val data: Q120TaskDetail? = null,
): HttpResponse()
