/*
 * Response wrapper holding a single MapLineBean rather than a list, null by default.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class RequestTemporaryMapLine(
    val data: MapLineBean? =null
) : HttpResponse()
