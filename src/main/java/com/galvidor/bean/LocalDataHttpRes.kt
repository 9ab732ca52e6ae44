/*
 * Extends HttpResponse with an optional LocalDataRes payload that is null unless one is given.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class LocalDataHttpRes(
    val data: LocalDataRes? = null
) : HttpResponse()
