/*
 * Response wrapper for a list of X221AppointBean, whose data defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestX221AppointmentList(
    val data: List<X221AppointBean>? =null
) : HttpResponse()
