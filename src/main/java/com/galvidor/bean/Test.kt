/*
 * Wraps one nullable RemoteMonitoringBean as the payload of an HTTP response.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class Test(
    val data: RemoteMonitoringBean? = null
) : HttpResponse()
