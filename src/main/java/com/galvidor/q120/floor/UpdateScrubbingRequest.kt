/*
 * Assembles the update request for an existing scheduled scrubbing task. It sends the same
 * schedule and cleaning fields as the save request, plus bean.id, but omits serial and equipment
 * id. The point list is serialized to JSON.
 */
package com.galvidor.q120.floor

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean

class UpdateScrubbingRequest(
    private val bean: AppointmentBean,
    private val list: List<*>,
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildUpdateRequest(httpPost)
    }

    private fun buildUpdateRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/scrubbingTask/update")
        httpPost.putParam("hour", bean.hour.toString())
        httpPost.putParam("minute", bean.minute.toString())
        // bean.id selects the task to change and is sent as its toString text.
        httpPost.putParam("id", bean.id.toString())
        // The value sent is always "1" whatever bean.isOn holds, unlike the save request, which
        // forwards bean.isOn.
        httpPost.putParam("isOn", "1")
        httpPost.putParam("week", bean.week)
        httpPost.putParam("clearNum", bean.clearNum.toString())
        val pointData = Gson().toJson(list)
        httpPost.putParam("pointData", pointData)
        httpPost.putParam("statusCleanmode", bean.statusCleanmode.toString())
        httpPost.putParam("statusLevelWaterpump", bean.statusLevelWaterpump.toString())
        httpPost.putParam("statusLevelWaterfan", bean.statusLevelWaterfan.toString())
    }
}
