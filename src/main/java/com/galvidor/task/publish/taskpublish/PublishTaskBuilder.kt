/*
 * Builds the request that publishes a disinfection task at once, sending the command, the lines
 * text, the device serial and the equipment id as string parameters.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.base.http.HttpRequest

class PublishTaskBuilder(
    private val command: String,
    private val lines: String,
    private val serial: String,
    private val equipmentId: Int
) : Function1<HttpRequest, Unit> {
    override fun invoke(p1: HttpRequest) = p1.buildPublishRequest()

    private fun HttpRequest.buildPublishRequest() {
        url = "company/hotelDisinfectTask/now"
        putParam("command", command)
        putParam("lines", lines)
        putParam("serial", serial)
        putParam("equipmentid", equipmentId.toString())
    }
}
