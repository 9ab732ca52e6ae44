/*
 * Removes the adjacency links between one map point and a set of neighbour points on the server,
 * then reloads the map's points into the view model. run checks both ids, sets the loading flag in
 * model.uiState and posts deleteRelate, using configureDeleteRelate as the request builder. Once
 * the flag is set, it is cleared again whatever the outcome. Only a reply with code 10000 starts
 * the getList reload. Each reloaded point's map coordinates are turned into pixels with the
 * current map config file before uiState receives the new list.
 */
package com.galvidor.c103.map

import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/**
 * 把相邻节点从服务器端删除
 */
class DeleteNearByToServerCoroutine(
    private val firstId: String?,
    private val nearByIds: String?,
    private val model: C103AddMapStationViewModel
) {

    companion object {
        /**
         * Fills a deleteRelate request: id is the point whose links go, adjacentPointids carries
         * nearByIds unchanged as one string, and mapid comes from the model's current map.
         */
        fun configureDeleteRelate(
            firstId: String,
            nearByIds: String,
            model: C103AddMapStationViewModel,
            httpPost: HttpRequest
        ) {
            httpPost.url = "company/hotelPoint/deleteRelate"
            httpPost.putParam("id", firstId)
            httpPost.putParam("adjacentPointids", nearByIds)
            httpPost.putParam("mapid", model.mapItem.mapid.toString())
        }
    }

    /**
     * If either id is null, run returns before touching uiState, so no loading flag is shown.
     */
    suspend fun run() {
        if (firstId == null || nearByIds == null) {
            return
        }
        model.uiState.update { state ->
            state.copy(loading = true)
        }
        val response: CommonEmptyResponse? =
            if (NetworkUtils.hasInternet()) {
                try {
                    // The builder lambda runs with the HttpRequest as receiver, so this passed to
                    // configureDeleteRelate is the request being built.
                    val result = coroutineScope {
                        CoroutineHttp.instance.post(
                            { configureDeleteRelate(firstId, nearByIds, model, this) },
                            CommonEmptyResponse::class.java,
                            true
                        )
                    }
                    // Code 10005 becomes an OnlineException instead of going to handleError; every
                    // other code is shown through handleError and the reply is still returned for
                    // the 10000 check below.
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    } else {
                        ToastUtils.handleError(result.code, result.msg, result)
                        result
                    }
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    // Failures of the delete go to model.dealException, while failures of the
                    // reload below go to dataSource.handleError.
                    model.dealException(e)
                    null
                }
            } else {
                // With no connection nothing is sent; the toast is shown and the flag is reset
                // below.
                ToastUtils.showResourceToast(R.string.net_work_unavailable)
                null
            }
        // Every branch above yields a value or null, so the loading flag is cleared on failure
        // too.
        model.uiState.update { state ->
            state.copy(loading = false)
        }
        if (response == null) return
        // only a successful delete (10000) reloads the map points
        if (response.code != 10000) {
            return
        }
        // The getList request runs once, outside update, so a concurrent state change cannot
        // repeat it.
        run {
            val dataSource = model.httpDataSource
            val mapId = model.mapItem.mapid
            val equipmentId = model.equipment.equipmentid
            // The config file is read from the current state after the delete, so a later map
            // change is picked up.
            val file = model.uiState.value.mapConfigFile
            LogUtils.d("HttpDataSource", "getMapPointData")
            val init = GetListRequestInit(mapId, equipmentId)
            val point: RequestMapPoint? =
                try {
                    val result = coroutineScope {
                        CoroutineHttp.instance.post(init, RequestMapPoint::class.java, true)
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    } else {
                        ToastUtils.handleError(result.code, result.msg, result)
                        result
                    }
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dataSource.handleError(e)
                    null
                }
            val list: MutableList<MapPointBean> =
                if (point == null) {
                    // A failed reload keeps the list that is already shown.
                    return@run
                } else {
                    val data = point.data
                    // An empty or missing server list clears the shown list.
                    if (data.isNullOrEmpty()) {
                        ArrayList()
                    } else if (file == null) {
                        // Without a config file the points are kept as sent: no pixel conversion,
                        // and reference points are not filtered.
                        data.toMutableList()
                    } else if (file.origin.size < 2) {
                        // An origin with fewer than two entries is not used for conversion, and
                        // the list becomes empty.
                        ArrayList()
                    } else {
                        for (bean in data) {
                            if (!bean.coordinate.isBlank()) {
                                val values = bean.convertCoordinateBean()
                                // continue only skips the conversion; a bean with too few values
                                // still stays in the list with its old coordinateBean.
                                if (values.size < 3) {
                                    continue
                                }
                                val pixel = ConvertUtils.toPixelPoint(file, values[0], values[1])
                                // The third value is in radians and is stored in degrees, e.g.
                                // 1.5708 gives about 90.
                                val angle = Math.toDegrees(values[2].toDouble()).toFloat()
                                bean.coordinateBean = Coordinate(pixel.x, pixel.y, angle)
                            }
                        }
                        // reference points are not shown in the list
                        data.filter { it.pointType != PointType.PointReference.pointType }
                            .toMutableList()
                    }
                }
            // This update is reached only when the reload returned a reply.
            model.uiState.update { state -> state.copy(list) }
        }
    }
}
