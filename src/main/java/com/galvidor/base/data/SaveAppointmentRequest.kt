/*
 * Builds the save request for a scheduled scrubbing task from one AppointmentBean and its selected
 * points. The bean's fields become separate string parameters, and the point list goes in as a
 * single JSON string.
 */
package com.galvidor.base.data

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.Q120AppointSelectedBean

class SaveAppointmentRequest(
    private val bean: AppointmentBean,
    private val pointList: List<Q120AppointSelectedBean>,
    private val equipmentId: String,
    private val serial: String,
    ) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/scrubbingTask/save")
            // Numeric and boolean bean fields are turned into strings, so hour 8 is sent as "8".
            putParam("hour", bean.hour.toString())
            putParam("minute", bean.minute.toString())
            putParam("isOn", bean.isOn.toString())
            // week is passed without conversion.
            putParam("week", bean.week)
            putParam("clearNum", bean.clearNum.toString())
            // Gson turns the whole list into a JSON array, so an empty list is sent as "[]".
            putParam("pointData", Gson().toJson(pointList))
            // equipmentId is already a String here, so it is sent as given with no toString().
            putParam("equipmentid", equipmentId)
            putParam("serial", serial)
            putParam("statusCleanmode", bean.statusCleanmode.toString())
            putParam("statusLevelWaterpump", bean.statusLevelWaterpump.toString())
            putParam("statusLevelWaterfan", bean.statusLevelWaterfan.toString())
        }
    }

}
