/*
 * Response wrapper for a list of X221DisinfectLine, whose data defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestX221DisinfectLineList(
    val data: List<X221DisinfectLine>? =null
) : HttpResponse()
