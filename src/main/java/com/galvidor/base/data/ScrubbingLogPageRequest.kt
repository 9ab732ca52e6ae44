/*
 * Fills an HttpRequest for one page of scrubbing logs for a device, with taskStatus fixed to "0".
 * RunningTaskNumCoroutine relies on this fixed filter.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class ScrubbingLogPageRequest(
    private val serial: String,
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/scrubbingLog/getPage")
            putParam("serial", serial)
            putParam("equipmentid", equipmentId.toString())
            putParam("taskStatus", "0")
        }
    }
}
