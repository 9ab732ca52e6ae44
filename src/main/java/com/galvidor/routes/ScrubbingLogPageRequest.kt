/*
 * Configures an HttpRequest for the scrubbing-log page path from the stored serial and equipment
 * id; postRunningTaskList hands an instance to postPaging.
 */
package com.galvidor.routes

import com.galvidor.base.http.HttpRequest

class ScrubbingLogPageRequest(
    val serial: String,
    val equipmentId: Int
) : (HttpRequest) -> Unit{

    override fun invoke(request: HttpRequest) {
        request.configureScrubbingLogPageRequest()
    }
    private fun HttpRequest.configureScrubbingLogPageRequest() {
        url = "company/scrubbingLog/getPage"
        putParam("serial", serial)
        putParam("equipmentid", equipmentId.toString())
        // Fixed filter: every request sends taskStatus 0.
        putParam("taskStatus", "0")
    }
}
