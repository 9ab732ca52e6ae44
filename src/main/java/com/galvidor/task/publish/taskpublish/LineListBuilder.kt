/*
 * Builds the request for the disinfection line list, adding the line type and map id parameters
 * only when each is non-null.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.base.http.HttpRequest

class LineListBuilder(
    private val lineType: Int?,
    private val mapId: Long?
) : Function1<HttpRequest, Unit> {
    override fun invoke(p1: HttpRequest) = p1.buildLineListRequest()

    private fun HttpRequest.buildLineListRequest() {
        url = "company/hotelDisinfectLine/getList"
        if (lineType != null) putParam("linetype", lineType.toString())
        if (mapId != null) putParam("mapid", mapId.toString())
    }
}
