/*
 * Response wrapper for a list of X221PointBean, whose data defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestX221Point(
    val data: List<X221PointBean>? =null
) : HttpResponse()
