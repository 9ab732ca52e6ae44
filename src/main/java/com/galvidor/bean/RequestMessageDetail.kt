/*
 * Response wrapper carrying a MessageDetail list, whose data defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestMessageDetail(val data: List<MessageDetail>? = null) : HttpResponse()
