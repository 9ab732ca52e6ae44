package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EquipmentBean
import com.galvidor.bean.MapBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.RampBean
import com.galvidor.bean.RequestMapLine
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RequestRampList
import com.galvidor.bean.UserEquipList
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

/**
 * Every request below follows one pattern: failures, including code 10005, are logged and handed
 * to dealException, and the method returns an empty default instead of throwing.
 */
class HttpDataSource @Inject constructor() : BaseRepository() {

    /**
     * 获取用户关联的设备列表
     * @param folderID Int  地图FolderId
     */
    suspend fun getUserEquipList(folderID: Int = -1): List<EquipmentBean> {
        val request = EquipmentListRequest(folderID)
        val response = try {
            val result: HttpResponse = coroutineScope { post(create(request = request)) }
            // 10005 由服务端返回，按异常处理
            if (result.code == 10005) {
                // Throwing here routes 10005 into the catch below, so the caller gets an empty
                // list rather than the response body.
                throw OnlineException(code = result.code, msg = result.msg)
            }
            // Other error codes are passed on here, but the result is still returned and parsed
            // below.
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        val list = response as UserEquipList?
        return list?.data ?: emptyList()
    }

    /**
     *
     * 酒店点位 请求参数
     * @param pointType Int
     * @param equipmentId Int
     * @param mapId Int
     * @receiver HttpRequest
     * @return Unit
     */
    fun HttpRequest.buildHotelPointListRequest(pointType: Int,equipmentId: Int,mapId : Int){
        setUrl("company/hotelPoint/getList")
        putParam("pointType", pointType.toString())
        putParam("equipmentid", equipmentId.toString())
        // Zero or negative ids are not sent, so the request is made without a map filter.
        if (mapId > 0) {
            putParam("mapid", mapId.toString())
        }
    }

    /**
     * 获取点位信息
     * @param mapId Long
     * @param pointType Int
     * @param file 为空时不做坐标转换
     */
    suspend fun loadMapPoints(
        mapId: Long,
        pointType: Int,
        file: MapConfigFile?=null
    ): MutableList<MapPointBean> {

        LogUtils.errorWithTag("HttpDataSource", "getMapPointData")

        val request = MapPointRequestBlock(mapId, pointType)

        val response = try {
            val result: HttpResponse = coroutineScope { post(create(request = request)) }
            // Same 10005 handling as in getUserEquipList.
            if (result.code == 10005) {
                throw OnlineException(code = result.code, msg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        val point = response as RequestMapPoint? ?: return ArrayList()

        val data = point.data
        if (data.isNullOrEmpty()) return ArrayList()

        // Without a file, points are returned unconverted and reference points are kept.
        if (file == null){
            return data.toMutableList()
        }

        // At least two origin values are required for worldToPixel, otherwise no points are
        // returned at all, not even unconverted ones.
        if (file.origin.size < 2) return ArrayList()

        data.forEach { bean ->
            if (bean.coordinate.isBlank()) return@forEach

            val parts = bean.convertCoordinateBean()

            // With fewer than three parts, coordinateBean is left unchanged.
            if (parts.size >= 3) {
                // 世界坐标转为像素坐标，角度由弧度转为度
                val pos = ConvertUtils.worldToPixel(file, parts[0], parts[1])
                // For example, 1.5708 rad becomes about 90°.
                val angleDeg = Math.toDegrees(parts[2].toDouble()).toFloat()

                bean.coordinateBean = Coordinate(pos.x, pos.y, angleDeg)
            }
        }
        // Reference points are dropped only on this converted path.
        return data.filter { it.pointType != PointType.PointReference.pointType }.toMutableList()
    }

    /**
     * 获取地图列表
     * @param folderID String  地图FolderId
     * @param proc Int
     * @param isFactory Boolean
     */
    suspend fun getMapList(folderID: String,proc: Int,isFactory: Boolean = false): List<MapBean.Map> {

        LogUtils.errorWithTag("HttpDataSource", "getMapList")

        val request = MapListRequest(folderID ,proc ,isFactory )

        val response = try {
            val result: HttpResponse = coroutineScope { post(create(request = request)) }
            if (result.code == 10005) {
                throw OnlineException(code = result.code, msg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        val list = response as RequestMapList?
        val data = list?.data
        if (!data.isNullOrEmpty()) {
            return data
        }
        return ArrayList()
    }


    /**
     * 获取地图固定线
     * @param mapId Long  当前地图id
     */
    suspend fun getMapFixLine(mapId: Long, file: MapConfigFile): List<MapLineBean> {

        LogUtils.errorWithTag("HttpDataSource", "getMapFixLine")

        val request = FixedLineListRequest(mapId)

        val response = try {
            val result: HttpResponse = coroutineScope { post(create(request = request)) }
            if (result.code == 10005) {
                throw OnlineException(code = result.code, msg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        val line = response as RequestMapLine? ?: return ArrayList()

        val rawList = line.data
        if (rawList.isNullOrEmpty()) return ArrayList()

        // The origin check comes after the empty check, so an empty response never depends on the
        // file.
        if (file.origin.size < 2) return ArrayList()

        rawList.forEach { bean ->

            if (bean.pointData.isBlank()) return@forEach

            val pointData = bean.pointData

            val pointPairs = ConvertUtils.parseFloatPairs(pointData)
            val coordinates = pointPairs
                .mapNotNull { pair ->
                    if (pair.size < 2) return@mapNotNull null
                    val pos = ConvertUtils.worldToPixel(file, pair[0], pair[1])
                    MyPointF(pos.x, pos.y)
                }

            // pointDataOrig keeps every parsed pair in world units, while pointDataList holds only
            // the converted ones, so the two can differ in length.
            bean.pointDataOrig = pointPairs
            bean.pointDataList = coordinates
        }
        return rawList.toMutableList()
    }


    /**
     * 获取坡道信息
     * @param mapId Long  当前地图id
     */
    suspend fun getRamp(mapId: Long, file: MapConfigFile): RampBean {

        LogUtils.errorWithTag("HttpDataSource", "getRamp")

        val request = MarkersByMapIdRequest(mapId)

        val response = try {
            val result: HttpResponse = coroutineScope { post(create(request = request)) }
            if (result.code == 10005) {
                throw OnlineException(code = result.code, msg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        val list = response as RequestRampList? ?: return RampBean()

        val rampData = list.data ?: return RampBean()
        if (file.origin.size < 2) return RampBean()
        for ((index, bean) in rampData.pointData.withIndex()) {
            // Values are multiplied by file.scale only, with no origin offset. For example, with
            // scale 20, a centerX of 1.5 becomes 30. The returned object is changed in place.
            bean.centerX *= file.scale
            bean.centerY *= file.scale
            bean.width   *= file.scale
            bean.height  *= file.scale
            bean.angle   = Math.toDegrees(bean.angle.toDouble()).toFloat()
            // Start times are 100 ms apart: index 3 gets now + 300.
            bean.initTime = System.currentTimeMillis() + index * 100
        }
        return rampData
    }

}
