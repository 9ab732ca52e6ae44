/*
 * Fills an HttpRequest for company/scrubbingTask/update from one appointment and its selected
 * points. The class implements (HttpRequest) -> Unit, so an instance can be passed straight to the
 * init parameter of the post helpers, and invoke only forwards to fillUpdateRequest. Every value
 * is sent as text.
 */
package com.galvidor.base.data

import com.google.gson.Gson
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.Q120AppointSelectedBean

class ScrubbingTaskUpdateInit(private val appointment: AppointmentBean, private val selectedPoints: List<Q120AppointSelectedBean>) :
    (HttpRequest) -> Unit {

    fun fillUpdateRequest(httpPost: HttpRequest) {
        httpPost.url = "company/scrubbingTask/update"
        httpPost.putParam("hour", appointment.hour.toString())
        httpPost.putParam("minute", appointment.minute.toString())
        httpPost.putParam("id", appointment.id.toString())
        // isOn is sent as the constant 1 and is not read from the appointment.
        httpPost.putParam("isOn", "1")
        httpPost.putParam("week", appointment.week)
        httpPost.putParam("clearNum", appointment.clearNum.toString())
        val points = selectedPoints
        // Gson turns the whole list into one JSON array string in pointData, so an empty list
        // sends "[]".
        val jsonPoint = Gson().toJson(points)
        httpPost.putParam("pointData", jsonPoint)
        httpPost.putParam("statusCleanmode", appointment.statusCleanmode.toString())
        httpPost.putParam("statusLevelWaterpump", appointment.statusLevelWaterpump.toString())
        httpPost.putParam("statusLevelWaterfan", appointment.statusLevelWaterfan.toString())
    }

    override fun invoke(httpPost: HttpRequest) {
        fillUpdateRequest(httpPost)
    }
}
