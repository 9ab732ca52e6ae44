/*
 * Builds the update request for an existing scrubbing task, identified by the bean's id. It sends
 * the same schedule, point and status fields as the save request, but no equipment id or serial.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean
import com.google.gson.Gson

class UpdateScrubbingInit(
    val bean: AppointmentBean,
    val pointList: List<*>
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildUpdateRequest(httpPost)
    }

    fun buildUpdateRequest(httpPost: HttpRequest) {
        httpPost.url = "company/scrubbingTask/update"
        httpPost.putParam("hour", bean.hour.toString())
        httpPost.putParam("minute", bean.minute.toString())
        httpPost.putParam("id", bean.id.toString())
        // isOn is always sent as 1 here, so the bean's own isOn value is never sent on update.
        httpPost.putParam("isOn", "1")
        httpPost.putParam("week", bean.week)
        httpPost.putParam("clearNum", bean.clearNum.toString())
        val gson = Gson()
        // The point list is serialized to a JSON array in the same way as for a save.
        val strJson = gson.toJson(pointList)
        httpPost.putParam("pointData", strJson)
        httpPost.putParam("statusCleanmode", bean.statusCleanmode.toString())
        httpPost.putParam("statusLevelWaterpump", bean.statusLevelWaterpump.toString())
        httpPost.putParam("statusLevelWaterfan", bean.statusLevelWaterfan.toString())
    }
}
