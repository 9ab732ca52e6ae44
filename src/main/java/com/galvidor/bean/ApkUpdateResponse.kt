/*
 * Extends HttpResponse with an optional ApkUpdate payload, which stays null unless one is given.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class ApkUpdateResponse(
    val data: ApkUpdate? = null
) : HttpResponse()
