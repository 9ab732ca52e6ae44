/*
 * Adds an optional NewFirmwareVersion as data to an HttpResponse; null when absent.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class NewFirmwareVersionResp(
    val data: NewFirmwareVersion? = null
) : HttpResponse()
