/*
 * Response body whose data field holds a possibly absent list of areas.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class MapAreaResponse(val data: List<AreaBean>? = null) : HttpResponse()
