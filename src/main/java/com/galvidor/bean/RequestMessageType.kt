/*
 * Response wrapper carrying a MessageType list, whose data defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestMessageType(val data: List<MessageType>? =null) : HttpResponse()
