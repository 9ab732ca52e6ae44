/*
 * Response with an optional raw string body beside the inherited status fields.
 */
package com.galvidor.base.http

 data class StringResponse(val data: String? = null) : HttpResponse()
