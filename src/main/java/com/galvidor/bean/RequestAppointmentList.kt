/*
 * HttpResponse carrying an AppointmentBean list that is null by default, so callers must check it
 * before use.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestAppointmentList(val data: List<AppointmentBean>? = null) : HttpResponse()
