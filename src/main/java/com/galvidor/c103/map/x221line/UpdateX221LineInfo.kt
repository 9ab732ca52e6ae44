/*
 * Saves a drawn line's points to the server, either creating a new line or updating the existing
 * one. Each point from uiState is sent twice as JSON: once in world coordinates via ConvertUtils
 * and once as pixels divided by the map scale, with each inner point list kept nested. Loading is
 * set before the request and cleared after it. Only a response code of 10000 shows the success
 * toast, emits on the UPDATE_DISINFECT_LINE bus and pops the back stack.
 */
package com.galvidor.c103.map.x221line

import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MyPointF
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun X221LineDetailModel.updateX221LineInfo(isAddLine: Boolean, lineName: String) {
    // A new line needs a name
    if (isAddLine && lineName.isEmpty()) {
        // Returns before loading is set, so the UI state stays unchanged.
        return
    }
    uiState.update {
        it.copy(loading = true)
    }

    val pointData: MutableList<Any> = mutableListOf()
    val originalPointData: MutableList<Any> = mutableListOf()

    val scale = uiState.value.mapConfig.scale

    uiState.value.pointChange.pointInfoList.forEach { lineList ->
        val tmp1: MutableList<Any> = mutableListOf()
        val tmp2: MutableList<Any> = mutableListOf()

        lineList.forEach { point: MyPointF ->
            tmp1.add(
                ConvertUtils.scaledPixelToWorldList(
                    uiState.value.mapConfig, point.x, point.y
                )
            )
            // Example: with scale 2, a point at (200, 100) is stored as [100.0, 50.0].
            tmp2.add(listOf<Float>(point.x / scale, point.y / scale))
        }

        pointData.add(tmp1)
        originalPointData.add(tmp2)
    }

    // Adding uses the save URL and sends the name, while updating uses the update URL and the
    // current line's id. The remaining params are the same for both.
    val postHttpResponse: (HttpRequest) -> Unit = { request ->
        if (isAddLine) {
            request.setUrl("company/hotelDisinfectLine/save")
            request.putParam("linename", lineName)
        } else {
            request.setUrl("company/hotelDisinfectLine/update")
            request.putParam("id", disinfectLine.id.toString())
        }
        request.putParam("pointData", Gson().toJson(pointData))
        request.putParam("mapid", mapItem.mapid.toString())
        request.putParam("linetype", disinfectLine.linetype.toString())
        request.putParam("floornum", mapItem.floornum.toString())
        request.putParam("equipmentid", mapItem.equipmentid.toString())
        request.putParam("originalPointData", Gson().toJson(originalPointData))
    }
    var commonEmptyResponse: CommonEmptyResponse? = null
    try {
        if (NetworkUtils.hasInternet()) {
            val response = coroutineScope {
                CoroutineHttp.getInstance().post(
                    postHttpResponse, CommonEmptyResponse::class.java, true
                )
            }
            // Code 10005 is thrown so that the catch block hands it to dealException instead of it
            // being kept as a result.
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            commonEmptyResponse = response
        } else {
            // No request is made, so commonEmptyResponse stays null and the success branch below
            // is skipped.
            ToastUtils.showToast(R.string.net_work_unavailable)
        }
    } catch (e: Exception) {
        e.message?.let { LogUtils.e(it) }
        // Exceptions are logged and handled here, not propagated, so loading is still cleared
        // below.
        dealException(e)
    }
    if (commonEmptyResponse?.code == 10000) {
        ToastUtils.showToast(R.string.save_success)
        SharedFlowBus.getStringFlow("UPDATE_DISINFECT_LINE").tryEmit("UPDATE_DISINFECT_LINE")
        RouteNavigatorImpl.popBackStack()
    }

    uiState.update {
        it.copy(loading = false)
    }
}
