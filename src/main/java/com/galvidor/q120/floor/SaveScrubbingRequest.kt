/*
 * Assembles the save request for a scheduled scrubbing task. Time, on flag, weekdays, clean count
 * and cleaning levels come from the AppointmentBean. The point list is sent as JSON, and the
 * device is named by the passed serial and equipment id.
 */
package com.galvidor.q120.floor

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean

class SaveScrubbingRequest(
    private val bean: AppointmentBean,
    private val list: List<*>,
    private val equipmentId: String,
    private val serial: String,
) :
    (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildSaveRequest(httpPost)
    }

    private fun buildSaveRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/scrubbingTask/save")
        httpPost.putParam("hour", bean.hour.toString())
        httpPost.putParam("minute", bean.minute.toString())
        httpPost.putParam("isOn", bean.isOn.toString())
        httpPost.putParam("week", bean.week)
        httpPost.putParam("clearNum", bean.clearNum.toString())
        // List<*> accepts any element type; Gson serializes every element by reflection into a
        // single JSON array string.
        val pointData = Gson().toJson(list)
        httpPost.putParam("pointData", pointData)
        // equipmentId is already a String here, so it is sent without conversion.
        httpPost.putParam("equipmentid", equipmentId)
        httpPost.putParam("serial", serial)
        httpPost.putParam("statusCleanmode", bean.statusCleanmode.toString())
        httpPost.putParam("statusLevelWaterpump", bean.statusLevelWaterpump.toString())
        httpPost.putParam("statusLevelWaterfan", bean.statusLevelWaterfan.toString())
    }
}
