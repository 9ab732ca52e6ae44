/*
 * Fetches disinfection points and lines for a map, and sends task delete and publish requests, all
 * as CoroutineHttp POST calls wrapped the same way. A 10005 code is thrown inside the try, so the
 * shared catch logs it and hands it to dealException. A failure gives the caller an empty list or
 * false rather than an exception. The WithConvert variants first call their raw counterparts, then
 * map world coordinates to pixels with ConvertUtils.worldToPixel against a MapConfigFile. Point
 * conversion writes into the fetched beans, while convertLineToScreen returns a copy.
 */
package com.galvidor.base.data

import app.mqtt.error.OnlineException

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestX221DisinfectLineList
import com.galvidor.bean.RequestX221Point
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221PointBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope

/**
 * Declares no fields of its own, so each call builds and sends its own request independently.
 */
class ServiceHttpDataSource @Inject constructor() :
    BaseRepository() {

    /**
     * A null pointType leaves the filter parameter out of the request. The result is empty when
     * the request fails, the response is null or its data is null.
     */
    suspend inline fun getX221PointWithoutConvert(
        mapId: Long,
        pointType: Int? = null
    ): List<X221PointBean> {
        LogUtils.errorWithTag("HttpDataSource", "getX221PointWithoutConvert")
        val `x_221-point`: RequestX221Point? = try {
            val response = coroutineScope {
                CoroutineHttp.instance
                    .post(
                        block = {
                            setUrl("company/hotelDisinfect/getList")
                            putParam("mapid", mapId.toString())
                            pointType?.let { putParam("pointType", it.toString()) }
                        }, RequestX221Point::class.java, true
                    )
            }
            // code 10005 is reported as an exception and handled below
            if (response.code == 10005) {
                // Because this throw happens inside the try, the OnlineException reaches the same
                // catch as network errors, and the method returns an empty list instead of
                // propagating it.
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.checkResponse(response.code, response.msg, response)
            response
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // Reference points are dropped here, so neither this method nor the converting variant
        // ever returns them.
        return `x_221-point`?.data?.filter { it.pointType != PointType.PointReference.pointType }
            ?: listOf()
    }

    /**
     * Returns the same bean objects it fetched, with coordinateBean filled in place for those that
     * qualify.
     */
    suspend inline fun getX221PointWithConvert(
        mapId: Long,
        pointType: Int? = null,
        map: MapConfigFile
    ): List<X221PointBean> {
        LogUtils.errorWithTag("HttpDataSource", "getX221PointWithConvert")
        val `x221-points` = getX221PointWithoutConvert(mapId, pointType)
        if (`x221-points`.isEmpty()) return emptyList()
        // With fewer than two origin entries the fetched points are discarded entirely and an
        // empty list comes back.
        if (map.origin.size < 2) return emptyList()
        `x221-points`.forEach {
            // Only coordinates with exactly three entries are converted; any other point keeps
            // whatever coordinateBean it already had.
            if (it.coordinate.isNotEmpty() && it.coordinate.size == 3) {
                val screenPoint =
                    ConvertUtils.worldToPixel(map, it.coordinate[0].toFloat(), it.coordinate[1].toFloat())
                // The first two entries give the pixel position and the third is converted from
                // radians to degrees, so [2.0, 3.0, 1.5708] gives a heading of about 90.
                it.coordinateBean =
                    Coordinate(
                        screenPoint.x,
                        screenPoint.y,
                        Math.toDegrees(it.coordinate[2].toFloat().toDouble()).toFloat()
                    )
            }
        }
        return `x221-points`
    }

    /**
     * Both filters are optional, and each is sent only when non-null; on any failure the result is
     * an empty list.
     */
    suspend inline fun x221DisinfectLineList(lineType: Int? = null, mapId: Long? = null):
            List<X221DisinfectLine> {
        LogUtils.errorWithTag("ServiceHttpDataSource", "x221DisinfectLineList")
        val `x_221-disinfect-linelist`: RequestX221DisinfectLineList? = try {
            val response = coroutineScope {
                CoroutineHttp.instance
                    .post(
                        block = {
                            setUrl("company/hotelDisinfectLine/getList")
                            lineType?.let { putParam("linetype", it.toString()) }
                            mapId?.let { putParam("mapid", it.toString()) }
                        }, RequestX221DisinfectLineList::class.java, true
                    )
            }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.checkResponse(response.code, response.msg, response)
            response
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        return `x_221-disinfect-linelist`?.data ?: emptyList()
    }

    suspend inline fun x221DisinfectLineListWithConvert(
        lineType: Int? = null,
        mapId: Long? = null,
        map: MapConfigFile
    ):
            List<X221DisinfectLine> {
        LogUtils.errorWithTag("ServiceHttpDataSource", "x221DisinfectLineListWithConvert")
        val `x221-disinfect-linelist` = x221DisinfectLineList(lineType, mapId)
        // Unlike the point variant, a short origin does not empty the result: the lines come back
        // with pointScreenList left as it was.
        if (map.origin.size >= 2) {
            `x221-disinfect-linelist`.forEach {
                if (it.pointData.isNotBlank()) {
                    val parseNestedFloatList = ConvertUtils.parseNestedFloatList(it.pointData)
                    // pointData parses to a list of polylines. Each inner point is read at indexes
                    // 0 and 1, so every point needs at least two values.
                    it.pointScreenList = parseNestedFloatList.map { list ->
                        list.map { point ->
                            val screenPoint =
                                ConvertUtils.worldToPixel(map, point[0], point[1])
                            MyPointF(screenPoint.x, screenPoint.y)
                        }
                    }
                }
            }
        }
        return `x221-disinfect-linelist`
    }

    /**
     * Does no origin check, unlike x221DisinfectLineListWithConvert. Blank pointData returns the
     * same instance; otherwise a copy is returned and the argument is left unchanged.
     */
    suspend fun convertLineToScreen(line: X221DisinfectLine, map: MapConfigFile):
            X221DisinfectLine {
        if (line.pointData.isNotBlank()) {
            val parseNestedFloatList = ConvertUtils.parseNestedFloatList(line.pointData)
            return line.copy(pointScreenList = parseNestedFloatList.map { list ->
                list.map { point ->
                    val screenPoint =
                        ConvertUtils.worldToPixel(map, point[0], point[1])
                    MyPointF(screenPoint.x, screenPoint.y)
                }
            })
        }
        return line
    }

    suspend inline fun deleteAppointForX221(id: String): Boolean {
        LogUtils.errorWithTag("ServiceHttpDataSource", "deleteAppointForX221")
        val response: CommonEmptyResponse? = try {
            val result = coroutineScope {
                CoroutineHttp.instance.post(block = {
                    setUrl("company/hotelDisinfectTask/delete")
                    putParam("id", id)
                }, CommonEmptyResponse::class.java, true)
            }
            // As in the fetch methods, this throw is caught below, so a 10005 ends in false rather
            // than an exception.
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.checkResponse(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // True only for code 10000. A caught exception gives a null response, and any other code
        // also gives false.
        return response?.code == 10000
    }

    /**
     * Parameters are renamed on the wire: lineInfo is sent as lines, uuid as serial, and
     * equipmentId as its decimal string.
     */
    suspend inline fun publishX221Task(command: String, lineInfo: String, equipmentId: Int, uuid: String):
            Boolean {
        LogUtils.errorWithTag("ServiceHttpDataSource", "publishX221Task")
        val response: CommonEmptyResponse? = try {
            val result = coroutineScope {
                CoroutineHttp.instance.post(block = {
                    setUrl("company/hotelDisinfectTask/now")
                    putParam("command", command)
                    putParam("lines", lineInfo)
                    putParam("serial", uuid)
                    putParam("equipmentid", equipmentId.toString())
                }, CommonEmptyResponse::class.java, true)
            }
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.checkResponse(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // Same success rule as deleteAppointForX221: only a response code of 10000 counts as
        // published.
        return response?.code == 10000
    }

    /**
     * Request failures of the C103 pages: a 10005 logs the user out, as for every request.
     */
    suspend fun handleError(e: Exception) = dealException(e)
}
