/*
 * Builds the save request for a scrubbing task. Invoking the instance sets the URL and copies the
 * schedule, clean count and status levels from the bean as strings, together with the equipment id
 * and serial.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean
import com.google.gson.Gson

class SaveScrubbingInit(
    val bean: AppointmentBean,
    val pointList: List<*>,
    val equipmentId: String,
    val serial: String
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildSaveRequest(httpPost)
    }

    fun buildSaveRequest(httpPost: HttpRequest) {
        httpPost.url = "company/scrubbingTask/save"
        httpPost.putParam("hour", bean.hour.toString())
        httpPost.putParam("minute", bean.minute.toString())
        // Unlike the update request, isOn is taken from the bean rather than fixed.
        httpPost.putParam("isOn", bean.isOn.toString())
        httpPost.putParam("week", bean.week)
        httpPost.putParam("clearNum", bean.clearNum.toString())
        val gson = Gson()
        // Gson writes the list as a JSON array, so an empty list is sent as [] rather than left
        // out.
        val strJson = gson.toJson(pointList)
        httpPost.putParam("pointData", strJson)
        httpPost.putParam("equipmentid", equipmentId)
        httpPost.putParam("serial", serial)
        httpPost.putParam("statusCleanmode", bean.statusCleanmode.toString())
        httpPost.putParam("statusLevelWaterpump", bean.statusLevelWaterpump.toString())
        httpPost.putParam("statusLevelWaterfan", bean.statusLevelWaterfan.toString())
    }
}
