/*
 * Wraps the app's HTTP calls for maps, devices, cleaning tasks and appointments in suspend
 * functions that return ready-to-use beans instead of raw replies. Most request methods take the
 * same path: build a request block, run a post helper inside coroutineScope, and turn code 10005
 * into an OnlineException so it lands in the same catch as network errors. Other codes go to
 * ToastUtils.handleError, and any caught exception is logged and handed to dealException before
 * the method carries on with a null reply. Map results are then adapted to a MapConfigFile:
 * positions go through ConvertUtils.worldToPixel, sizes are multiplied by its scale, and radian
 * angles become degrees. YAML configs are parsed with SnakeYAML's SafeConstructor, rewritten as
 * JSON and read by Gson into MapConfigFile, and some loaders cache the result through DbHelper.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.Coordinate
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
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.bean.AreaBean
import com.galvidor.bean.FloorResp
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.Q120TaskDetail
import com.galvidor.bean.Q120TaskDetailRequest
import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.TaskItem
import java.io.InputStream
import android.graphics.PointF
import android.text.TextUtils
import com.google.gson.Gson
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.VirtualWallBean
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Size
import com.galvidor.base.database.DbHelper
import com.galvidor.utils.BitmapUtils
import org.yaml.snakeyaml.LoaderOptions
import java.io.File
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.RequestTemporaryMapLine
import com.galvidor.bean.TaskListResponse
import java.util.ArrayList
import com.galvidor.bean.MapListItem

/**
 * Dependency injection builds it through a constructor with no arguments. The class declares no
 * fields, so its methods can be called in any order. Most failures come back as an empty list, an
 * empty bean, null or false rather than as exceptions.
 */
class HttpDataSource @Inject constructor() : BaseRepository() {

    /**
     * 获取用户关联的设备列表
     * @param folderID Int  地图FolderId
     */
    suspend fun getUserEquipList(folderID: Int = -1): List<HomeEquipmentBean> {
        // When the caller gives no folder id, folderID is -1, and it is passed unchanged into
        // EquipmentListRequest.
        val request = EquipmentListRequest(folderID)
        val response = try {
            // The reply is typed as the base HttpResponse inside the try and is cast to
            // UserEquipList only afterwards, so the null produced by the catch path ends as an
            // empty list.
            val result: HttpResponse = coroutineScope { postUserEquipListCoroutine(true, request) }
            // 10005 由服务端返回，按异常处理
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            // Codes other than 10005 only go to ToastUtils.handleError, and the reply is still
            // returned, so a reply with an error code is read for its data like a successful one.
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            // e.message can be null. In that case nothing is logged, but dealException still runs
            // and the method goes on with a null reply.
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // The `as UserEquipList?` cast accepts null, so the failure path ends in emptyList()
        // without throwing.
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
        // As a member extension it can only be called where an HttpDataSource is in scope, as
        // hasPointType does inside its request lambda. A mapId of zero or less leaves out the
        // mapid parameter. For example, mapId 0 sends only pointType and equipmentid.
        setUrl("company/hotelPoint/getList")
        putParam("pointType", pointType.toString())
        putParam("equipmentid", equipmentId.toString())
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

        // mapId and pointType fill MapPointRequestBlock, which is sent through
        // postRequestMapPointCoroutine. The reply is cast to RequestMapPoint only after the try.
        val request = MapPointRequestBlock(mapId, pointType)

        val response = try {
            val result: HttpResponse = coroutineScope { postRequestMapPointCoroutine(true, request) }
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // A failed call leaves the reply null, and the Elvis return then gives a new empty list,
        // so callers cannot tell a failure from a map with no points.
        val point = response as RequestMapPoint? ?: return ArrayList()

        val data = point.data
        if (data.isNullOrEmpty()) return ArrayList()

        // With no config the server beans are copied as they are. coordinateBean is not filled and
        // reference points are not filtered out, unlike on the converted path below.
        if (file == null){
            return data.toMutableList()
        }

        // A config whose origin holds fewer than two values yields an empty list even when the
        // server sent points. The request has already been made at this point.
        if (file.origin.size < 2) return ArrayList()

        // Beans are changed in place. convertCoordinateBean splits the coordinate text, and when
        // it yields at least three numbers the third is read as radians; for example, 3.1416
        // becomes about 180 degrees. Beans with a blank coordinate or fewer than three numbers
        // keep whatever coordinateBean they had.
        data.forEach { bean ->
            if (bean.coordinate.isBlank()) return@forEach

            val parts = bean.convertCoordinateBean()

            if (parts.size >= 3) {
                // 世界坐标转为像素坐标，角度由弧度转为度
                val pos = ConvertUtils.worldToPixel(file, parts[0], parts[1])
                val angleDeg = Math.toDegrees(parts[2].toDouble()).toFloat()

                bean.coordinateBean = Coordinate(pos.x, pos.y, angleDeg)
            }
        }
        // Reference points are dropped only after conversion, so the returned list can be shorter
        // than the server data while keeping the order of the rest.
        return data.filter { it.pointType != PointType.PointReference.pointType }.toMutableList()
    }

    /**
     * 获取地图列表
     * @param folderID String  地图FolderId
     * @param proc Int
     * @param isFactory Boolean
     */
    suspend fun getMapList(folderID: String,proc: Int,isFactory: Boolean = false): List<MapListItem> {

        LogUtils.errorWithTag("HttpDataSource", "getMapList")

        // folderID, proc and isFactory are passed unchanged into the request block. isFactory is
        // false unless the caller sets it.
        val request = MapListRequest(folderID ,proc ,isFactory )

        val response = try {
            val result: HttpResponse = coroutineScope { postRequestMapList(true, request) }
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // A non-empty server list is returned as it is, with no coordinate conversion. A failure
        // and an empty list both give a new empty ArrayList.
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

        // FixedLineListRequest carries only the map id. The config is used only after the reply
        // arrives, to convert each line's points.
        val request = FixedLineListRequest(mapId)

        val response = try {
            val result: HttpResponse = coroutineScope { postMapFixLine(true, request) }
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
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

        // This origin check runs after the request, so an unusable config still costs a network
        // call and then yields an empty list.
        if (file.origin.size < 2) return ArrayList()

        // Each line's pointData text is parsed into float pairs. Pairs with fewer than two values
        // are left out of pointDataList, but pointDataOrig keeps every parsed entry, so the two
        // lists can differ in length. Lines with blank pointData get neither list set here.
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

            bean.pointDataOrig = pointPairs
            bean.pointDataList = coordinates.toMutableList()
        }
        return rawList.toMutableList()
    }


    /**
     * 获取坡道信息
     * @param mapId Long  当前地图id
     */
    suspend fun getRamp(mapId: Long, file: MapConfigFile): RampBean {

        LogUtils.errorWithTag("HttpDataSource", "getRamp")

        // MarkersByMapIdRequest carries only mapId. The config supplies the scale used below.
        val request = MarkersByMapIdRequest(mapId)

        val response = try {
            val result: HttpResponse = coroutineScope { postRequestRampCoroutine(true, request) }
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            null
        }
        // Ramp values are scaled rather than passed through worldToPixel: the centre, width and
        // height are multiplied by file.scale. With a scale of 20, a centreX of 1.5 becomes 30.
        // The origin is checked but not used.
        val list = response as RequestRampList? ?: return RampBean()

        val rampData = list.data ?: return RampBean()
        if (file.origin.size < 2) return RampBean()
        // The beans are changed in place, so passing the same RampBean through this loop twice
        // would scale it twice. initTime is staggered by 100 ms per index: the first ramp gets the
        // current time, the third the current time plus 200.
        for ((index, bean) in rampData.pointData.withIndex()) {
            bean.centerX *= file.scale
            bean.centerY *= file.scale
            bean.width   *= file.scale
            bean.height  *= file.scale
            bean.angle   = Math.toDegrees(bean.angle.toDouble()).toFloat()
            bean.initTime = System.currentTimeMillis() + index * 100
        }
        return rampData
    }

    /**
     * Uses the generic httpPost helper instead of the try/catch pattern of the other methods. Data
     * is returned only when the reply code is 10000; a null reply or any other code gives null.
     */
    suspend fun requestQ120TaskDetail (deviceSn: String): Q120TaskDetail? {
        val obj = httpPost<Q120TaskDetailRequest>(
            true,
                DetailRequestBlock(
                    id = deviceSn
                )
            )
        return if (obj?.code == 10000) obj.data else null
    }

    /**
     * 地图设置-删除分区
     */
    suspend fun deleteAreaData(mapId: Long, id: Int): Boolean {
        LogUtils.errorWithTag("HttpDataSource","deleteAreaData")
        // mapId and id are sent as mapId and equipmentId. Success means the reply code is exactly
        // 10000, and a null reply counts as failure.
        val obj = httpPost<CommonEmptyResponse>(
            true,
                AreaDeleteRequestBlock(mapId = mapId, equipmentId = id)
            )
        return obj?.code == 10000
    }

    /**
     * 一键清扫
     */
    suspend fun q120StartCleanTask(
        transfer: Q120CleanTransfer,
        param: Q120TaskParam
    ): Boolean? {
        // No request is sent when the transfer holds no region points. The please_add_region
        // resource toast is shown and the result is false.
        if (transfer.pointData.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_add_region)
            return false
        }
        // The declared return type allows null, but every path ends in false or a plain
        // comparison, so callers only ever get true or false.
        val mTimerModel = ScrubbingTaskNowRequest(transfer, param)
        var response: HttpResponse? = null
        try {
            val result = coroutineScope { postCommonEmptyCoroutine(true, mTimerModel) }
            if (result.code == 10005) {
                throw OnlineException(
                    errCode = result.code,
                    errMsg = result.msg,
                )
            } else {
                ToastUtils.handleError(result.code, result.msg, result)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.errorAtCaller(message) }
            dealException(e)
        }
        // A failed call leaves response null, and null?.code == 10000 evaluates to false.
        return (response as CommonEmptyResponse?)?.code == 10000
    }

    /**
     * Errors here are only logged and not passed to dealException, so a failed download returns
     * null and leaves no trace except the log. The stream is returned without being closed.
     */
    suspend fun openStream(file: String): InputStream? {
        try {
            val stream = coroutineScope { downloadBitmapCoroutine(file) }

            if (stream != null) return stream

        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.errorAtCaller(message) }
        }
        return null
    }

    /**
     * 获取面
     */
    suspend fun getAreaBeanList(mapToken: Long, taskId: Int, mapConfigFile: MapConfigFile):
            List<AreaBean> {
        LogUtils.errorWithTag("HttpDataSource","getAreaBeanList")
        val areaBlock = AreaBeanBlock(mapToken, taskId)
        var response: HttpResponse? = null
        try {
            val result = coroutineScope { mapAreaPost(true, areaBlock) }
            if (result.code == 10005) {
                throw OnlineException(
                    errCode = result.code,
                    errMsg = result.msg,
                )
            } else {
                ToastUtils.handleError(result.code, result.msg, result)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.errorAtCaller(message) }
            dealException(e)
        }
        // response is reassigned as MapAreaResponse? so that smart casts expose data below. The
        // null left by the catch path ends in an empty list.
        response = response as MapAreaResponse?
        if (null == response) return ArrayList()
        val result = response.data
        if (result.isNullOrEmpty()) {
            return ArrayList()
        }
        if (mapConfigFile.origin.size < 2){
            return  ArrayList()
        }

        // Each contour entry must hold at least two numbers; they are converted with toFloat and
        // the pixel point is appended to contourScreen, so contourScreen grows on every pass over
        // the same bean. centerScreen is replaced, not appended.
        for (itemAreaBean in result) {
            val polyPoints = itemAreaBean.contour
            for (point in polyPoints) {
                //边界
                val pointF = ConvertUtils.worldToPixel(mapConfigFile, point[0].toFloat(), point[1].toFloat())
                itemAreaBean.contourScreen.add(pointF)
            }
            val centerPoint = ConvertUtils.worldToPixel(
                mapConfigFile,
                itemAreaBean.center[0].toFloat(),
                itemAreaBean.center[1].toFloat()
            )
            itemAreaBean.centerScreen = centerPoint
        }
        return result.toList()
    }

    /**
     * 新增清扫任务预约
     */
    suspend fun uploadAppointmentForQ120(
        deviceList: List<Q120AppointSelectedBean>,
        isPlan: Boolean,
        it: AppointmentBean,
        cruiserSn:String,
        botSN:String
    ): Boolean? {
        // A negative hour or minute marks a time that was not chosen. The please_select_time toast
        // is shown and no request is sent.
        if (it.hour < 0 || it.minute < 0) {
            ToastUtils.showResourceToast(R.string.please_select_time)
            return false
        }

        var response: HttpResponse? = null
        // isPlan picks the request. False sends ScrubbingTaskUpdateInit through
        // postEmptyResponseTask. True sends SaveAppointmentRequest with cruiserSn and botSN
        // through postEmptyResponseCoroutine. Both branches share the 10005 handling and store the
        // reply in response.
        if (!isPlan) {
            val mTimerModel = ScrubbingTaskUpdateInit(it, deviceList)
            try {
                val result = coroutineScope { postEmptyResponseTask(true, mTimerModel) }
                if (result.code == 10005) {
                    throw OnlineException(
                        errCode = result.code,
                        errMsg = result.msg,
                    )
                } else {
                    ToastUtils.handleError(result.code, result.msg, result)
                }
                response = result
            } catch (e: Exception) {
                e.message?.let { message -> LogUtils.errorAtCaller(message) }
                dealException(e)
            }
        } else {
            val mTimerModel = SaveAppointmentRequest(it, deviceList, cruiserSn,
                botSN
            )
            try {
                val result = coroutineScope {
                    postEmptyResponseCoroutine(
                        true, mTimerModel
                    )
                }
                if (result.code == 10005) {
                    throw OnlineException(
                        errCode = result.code,
                        errMsg = result.msg,
                    )
                } else {
                    ToastUtils.handleError(result.code, result.msg, result)
                }
                response = result
            } catch (e: Exception) {
                e.message?.let { message -> LogUtils.errorAtCaller(message) }
                dealException(e)
            }
        }

        // A missing reply maps to -1 so the comparison is false. The nullable Boolean return is
        // never null in this code.
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }

    /**
     * The qualified call reaches the package-level requestRunningTaskNumForS6 rather than this
     * class's member of the same name. Nothing is caught, so request errors reach the caller. Only
     * the first row is used, and an empty or null rows list gives a new TaskItem.
     */
    suspend fun getTaskItem(taskToken: String): TaskItem {
        val response = coroutineScope { com.galvidor.base.data.requestRunningTaskNumForS6(taskToken) }
        val taskList = response.rows
        return if (!taskList.isNullOrEmpty()) taskList[0]
        else TaskItem()
    }

    suspend fun getPathListForS6(
        state: Int,
        packageName: String,
        mapFile: MapConfigFile
    ): List<PointF> {
        LogUtils.errorWithTag("HttpDataSource", "getPathListForS6")
        // packageName and state go into TrajectoryQueryRequest2 in that order.
        val call = TrajectoryQueryRequest2(packageName, state)
        var requestQ120PathList: RequestQ120PathList? = null
        try {
            val response: RequestQ120PathList = coroutineScope { postRequestQ120PathList(true, call) }
            // 10005 is turned into an OnlineException and handled like any other failure
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            requestQ120PathList = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(exception)
        }
        // A failed call leaves requestQ120PathList null, and a null or empty data map also falls
        // through to the empty list at the end.
        if (requestQ120PathList != null) {
            val data = requestQ120PathList.data
            if (data != null && data.isNotEmpty()) {
                val newData = arrayListOf<PointF>()
                // Every map entry's value is a list of coordinate items. All entries are flattened
                // into one list in map iteration order, and only items of exactly two floats are
                // converted. For example, an entry holding [1,2] and [3] adds one point.
                data.forEach {
                    it.value?.forEach { floats ->
                        if (floats.size == 2) {
                            // Convert the world coordinates returned by the server to pixel coordinates on the map
                            newData.add(
                                ConvertUtils.worldToPixel(
                                    mapFile,
                                    floats[0],
                                    floats[1]
                                )
                            )
                        }
                    }
                }
                return newData
            }
        }
        return arrayListOf()
    }

    suspend fun getVirtualWall(
        userId: Long,
        pkgName: String,
        mapFile: MapConfigFile
    ): VirtualWallBean {
        LogUtils.errorWithTag("HttpDataSource", "getVirtualWall")
        // pkgName and userId fill VirtualWallRequestInit in that order.
        val call = VirtualWallRequestInit(pkgName, userId)
        var requestVirtualWall: RequestVirtualWall? = null
        try {
            val response: RequestVirtualWall = coroutineScope { postVirtualWallCoroutine(true, call) }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            requestVirtualWall = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(exception)
        }
        // The walls are scaled and rotated in place inside apply. A failed call or null data gives
        // a new empty VirtualWallBean. No origin check is made, since only the scale is used.
        val localData = requestVirtualWall?.data?.apply {
            this.virtualWallData.forEachIndexed { i, wall ->
                wall.centerX = wall.centerX * mapFile.scale
                wall.centerY = wall.centerY * mapFile.scale
                wall.width = wall.width * mapFile.scale
                wall.height = wall.height * mapFile.scale
                // Math.toDegrees turns radians into degrees; for example, 0.5 becomes about 28.6.
                wall.angle = Math.toDegrees(wall.angle.toDouble()).toFloat()
                // Stagger each wall's init time by 100 ms
                wall.initTime = System.currentTimeMillis() + i * 100
            }
        } ?: VirtualWallBean()
        return localData
    }

    suspend fun getMapPointData(
        timestamp: Long,
        machineType: Int,
        mapFile: MapConfigFile?
    ): List<MapPointBean> {
        LogUtils.errorWithTag("HttpDataSource", "getMapPointData")
        // timestamp and machineType fill the same MapPointRequestBlock that loadMapPoints builds
        // from mapId and pointType.
        val call = MapPointRequestBlock(timestamp, machineType)
        var requestMapPoint: RequestMapPoint? = null
        try {
            val response: RequestMapPoint = coroutineScope { postRequestMapPointCoroutine(true, call) }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            requestMapPoint = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(exception)
        }

        // The outer let yields the list to return, but the return inside it leaves the whole
        // function with an empty list when the origin is too short. When mapFile is null the list
        // is copied without conversion or filtering, so reference points remain.
        return requestMapPoint?.data?.let { list ->
            if (list.isNotEmpty()) {
                if (mapFile == null) {
                    list.toList()
                } else {
                    // Modify coordinates according to the formula
                    if (mapFile.origin.size < 2) {
                        return arrayListOf()
                    }
                    // Entries whose coordinate splits into fewer than three numbers are left
                    // unconverted but are still kept by the filter below unless they are reference
                    // points.
                    list.forEach {
                        if (it.coordinate.isNotBlank()) {
                            val bean = it.convertCoordinateBean()
                            if (bean.size < 3) return@forEach
                            val point = ConvertUtils.worldToPixel(
                                mapFile,
                                bean[0],
                                bean[1]
                            )
                            val angle = Math.toDegrees(bean[2].toDouble()).toFloat()
                            it.coordinateBean = Coordinate(point.x, point.y, angle)
                        }
                    }
                    // Filter identifier point data
                    list.filter {
                        it.pointType != PointType.PointReference.pointType
                    }.toList()
                }
            } else {
                arrayListOf()
            }
        } ?: arrayListOf()
    }

    suspend fun getHomeEquipmentList(
        userId: Int
    ): List<HomeEquipmentBean> {
        // userId is the single argument of EquipmentListRequest, the same block getUserEquipList
        // fills with a folder id.
        val call = EquipmentListRequest(userId)
        var userEquipList: UserEquipList? = null
        try {
            val response: UserEquipList = coroutineScope { postUserEquipListCoroutine(true, call) }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            userEquipList = response
        } catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
        }
        return userEquipList?.data ?: emptyList()
    }

    /**
     * type is passed unchanged to yamlDownloadCoroutine. Empty bodies, download errors and parse
     * errors all give null here, and none of them reach dealException.
     */
    suspend fun downloadYamlWhenBuildingMap(lanUrl: String, type: Int): MapConfigFile? {
        LogUtils.errorWithTag("HttpDataSource", "downloadYamlWhenBuildingMap")
        try {
            val body: String = coroutineScope { yamlDownloadCoroutine(lanUrl, type) }
            if (!TextUtils.isEmpty(body)) {
                // SafeConstructor builds only plain types such as maps, lists and strings. A
                // document whose root is not a mapping fails this Map assignment and is caught.
                // The JSON round trip then lets Gson fill MapConfigFile by its own field mapping.
                val map: Map<*, *> = Yaml(SafeConstructor(LoaderOptions())).load(body)
                val compatJson: String = Gson().toJson(map)
                LogUtils.errorWithTag("HttpDataSource", "downloadYamlWhenBuildingMapSuccess")
                val mapConfigFile: MapConfigFile =
                    Gson().fromJson(compatJson, MapConfigFile::class.java)
                return mapConfigFile
            } else {
                return null
            }
        } catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
        }
        return null
    }

    suspend fun uploadMap(bitmap: Bitmap, x: Int, y: Int, id: Long): Pair<Boolean, Any?>? {
        // The bitmap is first written to a fixed file name in the pictures cache directory, so
        // each call overwrites the file of the previous upload. If saving fails, no request is
        // made and the result is (false, null).
        val file = File(
            com.galvidor.utils.CacheUtils.getCacheDirPath(
                name = Environment.DIRECTORY_PICTURES
            ), "finalCloud.png"
        )
        if (!BitmapUtils.saveBitmap(bitmap, file)) return Pair(false, null)
        (coroutineScope {
            mapUploadCoroutine(
                file,
                x, y, id
            )
        }).let {
            return Pair(it.code == 10000, it.data)
        }
    }

    /**
     * frameDevelopmentTypeId is the single EquipmentListRequest argument, as in
     * getHomeEquipmentList and getUserEquipList.
     */
    suspend fun getHomeEquipBean(frameDevelopmentTypeId: Int): List<HomeEquipmentBean> {
        var response: HttpResponse? = null
        try {
            response =
                coroutineScope {
                    postUserEquipListCoroutine(
                        true,
                        EquipmentListRequest(frameDevelopmentTypeId)
                    )
                }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            }
            com.galvidor.utils.ToastUtils.handleError(response.code, response.msg, response)
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            // The reply is stored in response before the 10005 check, so this reset is what stops
            // a rejected or failed reply from being read as a device list.
            response = null
        }
        return (response as UserEquipList?)?.data ?: listOf()
    }

    suspend fun getYaml2(
        serial: String,
        mapId: Long,
        mapUrl: String,
        defaultHeaderHeightDp: Float
    ): MapConfigFile? {
        // A locally stored config wins. The code treats an id of 0 as nothing stored, and any
        // other id returns the stored config after updateMapInfo without a network call.
        val localMap = DbHelper.getMapConfig(mapId)
        if (localMap.id != 0L) {
            return localMap.updateMapInfo(defaultHeaderHeightDp)
        }
        LogUtils.errorWithTag("HttpDataSource", "downloadYaml")
        // Download and parse errors give null without dealException, and the Elvis return then
        // ends the method before any image download or caching.
        val bean = try {
            val yamlRaw = coroutineScope { downloadYamlCoroutine(serial, mapId) }
            if (!TextUtils.isEmpty(yamlRaw)) {
                val mapConfig: Map<String, Any> =
                    Yaml(SafeConstructor(LoaderOptions())).load(yamlRaw)
                val json = Gson().toJson(mapConfig)
                Gson().fromJson(json, MapConfigFile::class.java)
            } else null
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            null
        } ?: return null
        // When the YAML lacks image info, the map image is downloaded only to read its size.
        // loadImageOrig gets that Size, or null if the download failed, and a null result ends the
        // method with null and nothing cached.
        val temp = if (!bean.imageInfoEmpty()) bean.updateMapInfo(defaultHeaderHeightDp)
        else {

            LogUtils.errorWithTag("HttpDataSource", "downloadImage")
            val sz = try {
                coroutineScope { downloadImageTask(mapUrl) }?.use { inputStream ->
                    // Only the bounds are decoded to read the image size.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                    // outWidth and outHeight, so the image is never held in memory. use closes the
                    // stream even if decoding throws.
                    BitmapFactory.decodeStream(inputStream, null, options)
                    Size(
                        options.outWidth,
                        options.outHeight
                    )
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                null
            }
            bean.loadImageOrig(sz, defaultHeaderHeightDp) ?: return null
        }
        // The parsed bean is what gets cached. The caller receives temp after one more call to
        // updateMapInfo.
        DbHelper.setMapConfig(bean)
        return temp.updateMapInfo(defaultHeaderHeightDp)
    }

    suspend fun getMapPointData2(
        mapId:Long,
        mapFloor:Int,
        file: MapConfigFile?,
    ):MutableList<MapPointBean>{
        LogUtils.errorWithTag("HttpDataSource","getMapPointData")
        var response: HttpResponse? = null
        try {
            // The helper's result is cast to HttpResponse here. The later cast to RequestMapPoint?
            // accepts the null left by the catch path.
            val httpResponse = coroutineScope { postMapPointTask(true, MapPointRequestBlock(mapId,mapFloor)) } as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(errCode = httpResponse.code, errMsg = httpResponse.msg)
            }
            ToastUtils.handleError(httpResponse.code,httpResponse.msg, httpResponse)
            response = httpResponse
        }catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
        }
        val requestMapPoint = response as RequestMapPoint?

        if (requestMapPoint == null) return mutableListOf()
        if (requestMapPoint.data == null) return mutableListOf()
        val list = requestMapPoint.data
        if (!list.isNullOrEmpty()) {
            if (file == null) {
                return list.toMutableList()
            }
            val cfgFile = file
            if (cfgFile.origin.size < 2) {
                return mutableListOf()
            }
            // Convert world coordinates to map pixels; the angle is stored in degrees
            for (info in list) {
                if (info.coordinate.isBlank()) {
                    continue
                }

                // run makes the bean the receiver. return@run leaves only the current bean's
                // block, which acts like continue for coordinates with fewer than three numbers.
                info.run {
                    val coordinate = convertCoordinateBean()
                    if (coordinate.size < 3) {
                        return@run
                    }
                    val pixel: PointF = ConvertUtils.worldToPixel(cfgFile, coordinate[0], coordinate[1])
                    val angle = Math.toDegrees(coordinate[2].toDouble()).toFloat()
                    this.coordinateBean = Coordinate(pixel.x, pixel.y, angle)
                }
            }
            // Reference points are left out of the result
            val pointList: MutableList<MapPointBean> = mutableListOf()
            // Reference points are left out with an explicit loop, and the order of the remaining
            // points is kept.
            for (mapPointInfo in list) {
                if (mapPointInfo.pointType != PointType.PointReference.pointType) {
                    pointList.add(mapPointInfo)
                }
            }
            return pointList.toMutableList();
        }

        return mutableListOf()
    }


    /**
     * ali_project_name goes into ElevatorFloorRequest. Null is returned for a failed request, for
     * a code other than 10000 and for an empty floor list alike, so callers cannot tell these
     * apart.
     */
    suspend fun requestFloorList(ali_project_name: String): List<String>? {
        var response: HttpResponse? = null
        try {
            val httpResponse = coroutineScope { floorRespPost(true, ElevatorFloorRequest(ali_project_name)) } as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(errCode = httpResponse.code, errMsg = httpResponse.msg)
            }
            ToastUtils.handleError(httpResponse.code,httpResponse.msg, httpResponse)
            response = httpResponse
        }catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
        }
        val floorResp = response as FloorResp?

        if ((floorResp?.code ?: -1) == 10000) {
            val list = floorResp?.data
            if (null != list && list.isNotEmpty())
                return floorResp.data
        }
        return null
    }

    /**
     * The stream from downloadBitmapCoroutine is decoded by BitmapFactory and closed by use.
     * RGB_565 stores 2 bytes per pixel with no alpha instead of the 4 of ARGB_8888, so a 1000 by
     * 1000 image takes about 2 MB rather than 4 MB. Decoding and download errors are each only
     * logged and give null.
     */
    suspend fun getBitmapFromCoil(urlString:String):Bitmap?{
        return try {
            val inputStream = coroutineScope { downloadBitmapCoroutine(urlString) } as InputStream?
            inputStream?.use {
                try {
                    val options = android.graphics.BitmapFactory.Options().apply {
                        inPreferredConfig = android.graphics.Bitmap.Config.RGB_565
                    }
                    android.graphics.BitmapFactory.decodeStream(inputStream, null, options)
                } catch (e: Exception){
                    LogUtils.errorAtCaller(e.message)
                    null
                }

            }
        } catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            null
        }
    }

    /**
     * The request is built in a lambda that calls the buildHotelPointListRequest extension on the
     * HttpRequest. floorNum is sent as equipmentid, and mapId is sent only when positive. The
     * result is true only when the reply has a non-empty point list.
     */
    suspend fun hasPointType(mapId:Int,floorNum:Int,pointType:Int):Boolean{
        LogUtils.errorWithTag("HttpDataSource","hasPointType   $mapId")
        var response: HttpResponse? = null
        try {
            val httpResponse = coroutineScope { postRequestMapPointCoroutine(true) {
                it.buildHotelPointListRequest(mapId = mapId, equipmentId = floorNum, pointType = pointType)
            } } as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(errCode = httpResponse.code, errMsg = httpResponse.msg)
            }
            ToastUtils.handleError(httpResponse.code,httpResponse.msg, httpResponse)
            response = httpResponse
        }catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
        }
        val requestMapPoint = response as RequestMapPoint?

        return requestMapPoint?.data?.isNotEmpty() ?: false
    }


    /**
     * The returned config gets no updateMapInfo, image sizing or DbHelper caching, unlike getYaml2
     * and the three-argument downloadYaml. Errors are logged only, without dealException.
     */
    suspend fun downloadYaml(url:String,mapId:Long):MapConfigFile?{
        LogUtils.errorWithTag("HttpDataSource","downloadYaml")
        return try {
            val content = coroutineScope { downloadYamlCoroutine(url,mapId) } as String?
            if (!TextUtils.isEmpty(content)) {
                val yaml: Yaml = Yaml(SafeConstructor(LoaderOptions()))
                val reMap:MutableMap<String, Any> = yaml.load(content)
                val jsonString = Gson().toJson(reMap)
                val cfgFile = Gson().fromJson(jsonString, MapConfigFile::class.java)
                cfgFile
            }else
                null
        }catch (e:Exception){
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }

            null
        }
    }

    /**
     * An empty originMap returns at once, with no log line and no request.
     */
    suspend fun downloadPathJson(originMap: String, mapCfg: MapConfigFile): List<PointF> {
        if (originMap.isEmpty()) return emptyList()
        LogUtils.errorWithTag("HttpDataSource", "downloadPathJson")
        return try {
            // With one argument this resolves to another downloadPathJson overload, not to this
            // two-argument member. The cast does not check element types, so wrong elements
            // surface only when the strings are read, and the catch then gives an empty list.
            val boxResult: Any? = coroutineScope { downloadPathJson(originMap) }
            val gsonString = boxResult as List<List<String>>
            // Each pair of numeric strings becomes one pixel point, and entries of any other
            // length are skipped. For example, ["1.5","2"] and ["3"] yield one point, while a
            // non-numeric string makes toFloat throw and the whole result empty.
            gsonString.mapNotNull {
                if (it.size == 2) {
                    val scaleX = it[0].toFloat()
                    val scaleY = it[1].toFloat()
                    ConvertUtils.worldToPixel(mapCfg, scaleX, scaleY)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            emptyList()
        }
    }

    /**
     * Unlike getPathListForS6, the points stay in world coordinates. Each entry of the reply's map
     * becomes one Q120PathBean, and no MapConfigFile is involved.
     */
    suspend fun getPathListForQ120(requestDelay: Int, robotSN: String): List<Q120PathBean> {
        LogUtils.errorWithTag("HttpDataSource", "getPathListForQ120")
        // call is a lambda, so the TrajectoryQueryRequest is built only when it runs inside the
        // try. requestDelay is sent as its id.
        val call = { TrajectoryQueryRequest(robotSN, id = requestDelay) }
        val data =
            (
                try {
                    val body = coroutineScope { requestQ120PathListPost(true, call()) }
                    if (body.code == 10005) {
                        throw OnlineException(errCode = body.code, errMsg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, data = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dealException(e)
                    null
                }
            ) as RequestQ120PathList?
        if (data == null || data.data.isNullOrEmpty()) {
            return arrayListOf()
        }
        val list = arrayListOf<Q120PathBean>()
        data.data.forEach {
            val key = it.key
            val value = it.value
            val pointF = arrayListOf<PointF>()
            if (!value.isNullOrEmpty()) {
                value.forEach { list2 ->
                    if (list2.size == 2) {
                        pointF.add(
                            PointF(
                                /* x = */ list2[0],
                                /* y = */ list2[1],
                            ),
                        )
                    }
                }
            }
            // The map key is parsed as the map id, and a key that is not a whole number, such as
            // "abc", gives 0. Entries with a null or empty value still produce a bean, with an
            // empty point list.
            list.add(
                Q120PathBean(
                    mapId = try { key.toLong() } catch (e: Exception) { 0 },
                    pointFromServer = pointF,
                ),
            )
        }
        return list
    }

    /**
     * mid and index go to runningTaskNumCoroutine. Request errors are not caught here. Only the
     * first row is returned, and the !! follows the isNullOrEmpty check on the same rows property.
     */
    suspend fun requestRunningTaskNumForQ120(mid: String, index: Int, id: Long): TaskItem {
        val data = coroutineScope { runningTaskNumCoroutine(mid, index) } as TaskListResponse
        return if (!data.rows.isNullOrEmpty()) {
            data.rows!![0]
        } else {
            TaskItem()
        }
    }

    /**
     * Same flow and output as getPathListForQ120, except that the request goes through
     * postRequestQ120PathList instead of requestQ120PathListPost.
     */
    suspend fun requestPathListForQ120(requestDelay: Int, robotSN: String): List<Q120PathBean> {
        LogUtils.errorWithTag("HttpDataSource", "getPathListForQ120")
        val call = { TrajectoryQueryRequest(robotSN, id = requestDelay) }
        val data =
            (
                try {
                    val body = coroutineScope { postRequestQ120PathList(true, call()) }
                    if (body.code == 10005) {
                        throw OnlineException(errCode = body.code, errMsg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, data = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dealException(e)
                    null
                }
            ) as RequestQ120PathList?
        if (data == null || data.data.isNullOrEmpty()) {
            return arrayListOf()
        }
        val list = arrayListOf<Q120PathBean>()
        data.data.forEach {
            val key = it.key
            val value = it.value
            val pointF = arrayListOf<PointF>()
            if (!value.isNullOrEmpty()) {
                value.forEach { list2 ->
                    if (list2.size == 2) {
                        pointF.add(
                            PointF(
                                /* x = */ list2[0],
                                /* y = */ list2[1],
                            ),
                        )
                    }
                }
            }
            list.add(
                Q120PathBean(
                    mapId = try { key.toLong() } catch (e: Exception) { 0 },
                    pointFromServer = pointF,
                ),
            )
        }
        return list
    }

    /**
     * 图片宽高
     */
    suspend fun getImageSize(url: String): Size? {
        LogUtils.errorWithTag("HttpDataSource", "downloadImage")
        return try {
            // The stream is decoded for bounds only. Data that cannot be decoded gives a Size of
            // -1 by -1, while null means the download gave no stream or threw.
            val boxResult: Any? = coroutineScope { downloadImageTask(url) }
            val inputStream = boxResult as InputStream?
            if (inputStream != null) {
                val options =
                    BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                inputStream.use {
                    BitmapFactory.decodeStream(
                        /* is = */ it,
                        /* outPadding = */ null,
                        /* opts = */ options,
                    )
                }
                Size(options.outWidth, options.outHeight)
            } else {
                null
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            null
        }
    }

    suspend fun getTempFixLine(robotSN: String, mapCfg: MapConfigFile): MapLineBean? {
        // The origin check comes before the request here, so an unusable config makes no network
        // call and returns null.
        if (mapCfg.origin.size < 2) return null
        LogUtils.errorWithTag("HttpDataSource", "getTempFixLine")
        val call = { FixedLineTmpBySerialRequest(robotSN) }
        val data =
            (
                try {
                    val body = coroutineScope { postRequestTemporaryMapLine(true, call()) }
                    if (body.code == 10005) {
                        throw OnlineException(errCode = body.code, errMsg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, data = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dealException(e)
                    null
                }
            ) as RequestTemporaryMapLine?
        val mapLineBean = data?.data
        if (mapLineBean == null) {
            return null
        }
        // Blank pointData returns the bean without this method setting pointDataList or
        // pointDataOrig. Otherwise the lists are filled as in getMapFixLine.
        if (mapLineBean.pointData.isNotBlank()) {
            val parsed = ConvertUtils.parseFloatPairs(mapLineBean.pointData)
            val worldList = parsed.mapNotNull { list2 ->
                // Entries with fewer than two coordinates are skipped
                if (list2.size < 2) return@mapNotNull null
                val pt = ConvertUtils.worldToPixel(mapCfg, list2[0], list2[1])
                MyPointF(pt.x, pt.y)
            }
            mapLineBean.pointDataList = worldList.toMutableList()
            mapLineBean.pointDataOrig = parsed
        }
        return mapLineBean
    }

    /**
     * 删除指定地图
     */
    suspend fun deleteMap(mapId: String) : Boolean{
        // The map id is sent as the id of a TaskDeleteRequestBlock through commonEmptyPost, and
        // only code 10000 counts as success.
        val requestBuilder = { TaskDeleteRequestBlock(id = mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { commonEmptyPost(true, requestBuilder()) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }

    /**
     * 下载指定地图 yaml 在线文件
     */
    suspend fun downloadMapConfig(
        commonFilePath: String,
        version: Long
    ) : MapConfigFile? {
        // version is passed as the second argument of downloadYamlCoroutine, where other callers
        // pass a map or server id.
        LogUtils.errorWithTag("HttpDataSource", "downloadYaml")
        try {
            // Parse errors are only logged, not passed to dealException, so a failed download
            // quietly returns null. Blank text also gives null.
            val yamlText: String = coroutineScope { downloadYamlCoroutine(commonFilePath, version) }
            if (!TextUtils.isEmpty(yamlText)) {
                val map: Map<String, Any> = Yaml(SafeConstructor(LoaderOptions())).load(yamlText)
                val json = Gson().toJson(map)
                return Gson().fromJson(json, MapConfigFile::class.java)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
        }
        return null
    }

    /**
     * 获取偏好区域
     */
    suspend fun getPreferenceAreaBeanList(mapId: Long, mapIndex: Int, mapConfigFile: MapConfigFile) : List<AreaBean>{
        LogUtils.errorWithTag("HttpDataSource", "getPreferenceAreaBeanList")
        // mapIndex is sent as equipmentId. The lambda is invoked once, inside coroutineScope, so
        // the request block is built a single time.
        val requestBuilder = { AreaAllListRequestBlock(mapId = mapId, equipmentId = mapIndex) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { postMapAreaCoroutine(true, requestBuilder()) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }

        val areaResponse = response as MapAreaResponse?
        if (areaResponse == null) {
            return ArrayList()
        }
        if (areaResponse.data == null || areaResponse.data.isEmpty()) {
            return ArrayList()
        }

        val areaBeans = areaResponse.data

        if (mapConfigFile.origin.size < 2) {
            return ArrayList()
        }
        // Contour and centre values go to worldToPixel without the toFloat calls used in
        // getAreaBeanList. Each converted contour point is appended to contourScreen.
        for (areaBean in areaBeans) {
            for (contour in areaBean.contour) {
                val p = ConvertUtils.worldToPixel(mapConfigFile, contour[0], contour[1])
                areaBean.contourScreen.add(p)
            }
            areaBean.centerScreen = ConvertUtils.worldToPixel(mapConfigFile, areaBean.center[0], areaBean.center[1])
        }

        return areaBeans.toList()
    }

    /**
     * 创建清扫任务
     */
    suspend fun uploadCleanTask(task : Q120CleanTransfer, param : Q120TaskParam) : Boolean {
        // Same empty-region guard and toast as q120StartCleanTask. The request goes through
        // postEmptyResponseRetryCoroutine, and the return type is non-null.
        if (task.pointData.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_add_region)
            return false
        }

        val requestBuilder = { ScrubbingTaskNowRequest(task, param) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { postEmptyResponseRetryCoroutine(true, requestBuilder()) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        val emptyResponse = response as CommonEmptyResponse?
        if (emptyResponse != null) {
            return emptyResponse.code == 10000
        }
        return false
    }


    /**
     * 清扫任务 - 请求移动虚拟墙
     * @param mapId 地图ID
     */
    suspend fun getRamp2(mapId : Long, maps: MapConfigFile): RampBean {
        LogUtils.errorWithTag("HttpDataSource", "getRamp")
        val requestBuilder = { MarkersByMapIdRequest(mapId = mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { postRequestRampCoroutine(true, requestBuilder()) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }

        val rampList = response as RequestRampList?
        if (rampList == null) {
            return RampBean()
        }
        if (rampList.data == null) {
            return RampBean()
        }
        val rampBean = rampList.data

        if (maps.origin.size < 2) {
            return RampBean()
        }
        // Same in-place scaling as getRamp. With a scale of 0.5, a width of 4 becomes 2, and the
        // third ramp's initTime is the current time plus 200 ms.
        rampBean.pointData.forEachIndexed { index, item ->
            item.centerX = item.centerX * maps.scale
            item.centerY = item.centerY * maps.scale
            item.width = item.width * maps.scale
            item.height = item.height * maps.scale
            item.angle = Math.toDegrees(item.angle.toDouble()).toFloat()
            item.initTime = System.currentTimeMillis() + 100 * index
        }
        return rampBean
    }


    //清扫任务 -- 请求虚拟墙
    suspend fun getVirtualWall2(mapId : Long, mapPath : String, maps: MapConfigFile) : VirtualWallBean {
        LogUtils.errorWithTag("HttpDataSource", "getVirtualWall")
        // mapPath and mapId fill VirtualWallRequestInit in the positions where getVirtualWall
        // passes the package name and user id.
        val requestBuilder = { VirtualWallRequestInit(mapPath, mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { postVirtualWallCoroutine(true, requestBuilder()) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw OnlineException(errCode = result.code, errMsg = result.msg)
            }
            ToastUtils.handleError(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }

        val wall = response as RequestVirtualWall?
        if (wall == null) {
            return VirtualWallBean()
        }
        if (wall.data == null) {
            return VirtualWallBean()
        }
        val data = wall.data
        // Unlike getRamp2, there is no origin check. All walls are scaled by maps.scale and have
        // their angles turned from radians to degrees in place.
        data.virtualWallData.forEachIndexed { index, it ->
            it.centerX = it.centerX * maps.scale
            it.centerY = it.centerY * maps.scale
            it.width = it.width * maps.scale
            it.height = it.height * maps.scale
            it.angle = Math.toDegrees(it.angle.toDouble()).toFloat()
            it.initTime = System.currentTimeMillis() + 100 * index
        }
        return data
    }

    // Suspend helpers that fetch an image size, a bitmap and a task detail, and submit an
    // appointment over HTTP, logging and reporting failures along the way.
    suspend fun downloadImage(url: String): Size? {
        // Same bounds-only decoding as getImageSize. ret stays null when the download gives no
        // stream or throws, and errors are only logged.
        LogUtils.errorWithTag("HttpDataSource", "downloadImage")
        var ret: Size? = null
        try {
            val response = coroutineScope { downloadImageTask(url) }
            response?.run {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                use { BitmapFactory.decodeStream(it, null, options) }
                ret = Size(options.outWidth, options.outHeight)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
        }
        return ret
    }

    /**
     * taskId goes into DetailRequestBlock. response is cleared in the catch because it is assigned
     * before the 10005 check, and the detail is returned only for code 10000.
     */
    suspend fun getTaskDetail(taskId: String): Q120TaskDetail? {
        val request = DetailRequestBlock(taskId)
        var result: Q120TaskDetail? = null
        var response: HttpResponse? = null
        try {
            response = coroutineScope { postTaskDetailCoroutine(true, request) }
            if (response.code == 10005) {
                throw OnlineException(errCode = response.code, errMsg = response.msg)
            } else {
                ToastUtils.handleError(response.code, response.msg, response)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            response = null
        }
        val q120detail = response as Q120TaskDetailRequest?
        if (q120detail?.code == 10000) {
            result = q120detail?.let {
                it.data
            }
        }
        return result
    }

    /**
     * Errors are logged without dealException, and the stream is handed back unclosed.
     */
    suspend fun downloadBitmap(url: String): InputStream? {
        var result: InputStream? = null
        try {
            val response = coroutineScope { downloadBitmapCoroutine(url) }
            response?.let {
                result = response
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
        }
        return result
    }

    /**
     * isSaveTime defaults to false, which sends ScrubbingTaskUpdateInit through
     * postEmptyResponseTask. True sends SaveAppointmentRequest with startTime and endTime through
     * postEmptyResponseCoroutine. response is cleared in each catch, so any failure ends as false.
     */
    suspend fun btnBuildingAppointmentTime(
        taskList: List<Q120AppointSelectedBean>,
        isSaveTime: Boolean = false,
        appointmentBean: AppointmentBean,
        startTime: String,
        endTime: String
    ): Boolean {
        if (appointmentBean.hour < 0 || appointmentBean.minute < 0) {
            ToastUtils.showResourceToast(R.string.please_select_time)
            return false
        }
        var response: HttpResponse? = null
        if (isSaveTime) {
            val requestTime = SaveAppointmentRequest(appointmentBean, taskList, startTime, endTime)
            try {
                response =
                    coroutineScope { postEmptyResponseCoroutine(true, requestTime) }
                if (response.code == 10005) {
                    throw OnlineException(errCode = response.code, errMsg = response.msg)
                } else {
                    ToastUtils.handleError(response.code, response.msg, response)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                response = null
            }
        } else {
            val request = ScrubbingTaskUpdateInit(appointmentBean, taskList)
            try {
                response = coroutineScope { postEmptyResponseTask(true, request) }
                if (response.code == 10005) {
                    throw OnlineException(errCode = response.code, errMsg = response.msg)
                } else {
                    ToastUtils.handleError(response.code, response.msg, response)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                response = null
            }
        }
        return (response as CommonEmptyResponse?)?.code == 10000
    }

    companion object {
        /**
         * Log tag for the methods further down. Earlier methods pass the same text as a literal.
         */
        private const val TAG = "HttpDataSource"
    }

    //getPathList
    suspend fun getPathList(type: Int, name: String, mapConfigFile: MapConfigFile): List<PointF>? {
        LogUtils.errorWithTag(TAG, "getPathListForS6")
        val previewUrl = TrajectoryQueryRequest2(name, type)
        var response: HttpResponse? = null
        try {
            // Inside apply, code and msg belong to the reply. A throw from apply lands in the
            // catch with response not yet assigned, so a 10005 reply is never kept.
            response = (coroutineScope { postRequestQ120PathList(true, previewUrl) } as HttpResponse).apply {
                // code 10005 is raised as an OnlineException
                if (code == 10005) {
                    throw OnlineException(errCode = code, errMsg = msg)
                }
                ToastUtils.handleError(code, msg, this)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        val pathList = response as RequestQ120PathList?
        val list = ArrayList<PointF>()
        if (pathList?.data?.isNotEmpty() == true) {
            for (pList in pathList.data.entries) {
                val value = pList.value
                if (value?.isNotEmpty() == true) {
                    for (pos in value)
                        if (pos.size == 2) {
                            val tempPos = ConvertUtils.worldToPixel(mapConfigFile = mapConfigFile, worldX = pos[0], worldY = pos[1])
                            list.add(tempPos)
                        }
                }
            }
            return list
        }
        return ArrayList()
    }

    suspend fun deleteAppointForQ120(name: String): Boolean {
        // name is sent as the id of a TaskDeleteRequestBlock, the same block deleteMap builds from
        // a map id.
        val taskDeleteRequest = TaskDeleteRequestBlock(id = name)
        var response: HttpResponse? = null
        try {
            response = (coroutineScope { postCommonEmptyCoroutine(true, taskDeleteRequest) } as HttpResponse).apply {
                if (code == 10005) {
                    throw OnlineException(errCode = code, errMsg = msg)
                }
                ToastUtils.handleError(code, msg, this)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }//deleteAppointForQ120

    /**
     * type is passed as runningTaskNumCoroutine's second argument. Request errors are not caught,
     * and an empty or null rows list gives a new TaskItem.
     */
    suspend fun getTaskItem(name: String, type: Int, robotId: Long): TaskItem {
        val response = coroutineScope { runningTaskNumCoroutine(name, type) } as TaskListResponse
        return if (!response.rows.isNullOrEmpty()) response.rows[0]
        else TaskItem()
    }//getTaskItem

    /**
     * activityId and stationId are sent as mapId and equipmentId through commonEmptyPost, the same
     * block deleteAreaData sends through httpPost.
     */
    suspend fun deleteAreaData2(activityId: Long, stationId: Int): Boolean {
        LogUtils.errorWithTag(TAG, "deleteAreaData")
        val areaDeleteRequest = AreaDeleteRequestBlock(mapId = activityId, equipmentId = stationId)
        var response: HttpResponse? = null
        try {
            response = (coroutineScope { commonEmptyPost(true, areaDeleteRequest) } as HttpResponse).apply {
                if (code == 10005) {
                    throw OnlineException(errCode = code, errMsg = msg)
                }
                ToastUtils.handleError(code, msg, this)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        return (response as CommonEmptyResponse?)?.code == 10000
    }


    suspend fun downloadYaml(
        stationCode: String,
        stationId: Long,
        imageUrl: String
    ): MapConfigFile? {
        LogUtils.errorWithTag(TAG, "downloadYaml")
        var yamlData: MapConfigFile? = null
        try {

            val detailsData: String? =
                stationCode.let { coroutineScope { downloadYamlCoroutine(it, stationId) } as String? }
            if (!TextUtils.isEmpty(detailsData)) {
                val obj: Any = Yaml(SafeConstructor(LoaderOptions())).load(detailsData)
                val map = obj as Map<*, *>
                yamlData = Gson().fromJson(Gson().toJson(map), MapConfigFile::class.java)
            } else yamlData = null
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            // A download or parse failure returns null at once, skipping the image step and
            // caching.
            return null
        }
        val configFile = yamlData ?: return null
        // The return value of updateMapInfo is not kept here; configFile itself is cached and
        // returned. updateMapInfo is called without the header-height argument that getYaml2
        // passes.
        if (!configFile.imageInfoEmpty()) configFile.updateMapInfo()
        else {
            LogUtils.errorWithTag(TAG, "downloadImage")
            var size: Size? = null
            try {
                val stream = coroutineScope { downloadImageContinuation(imageUrl) } as InputStream?
                if (stream != null) {
                    // only the bounds are decoded to read the image size
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    stream.use { BitmapFactory.decodeStream(it, null, options) }
                    size = Size(options.outWidth, options.outHeight)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                size = null
            }
            // A null from loadImageOrig, for example after a failed image download left size null,
            // ends the method with null and nothing cached.
            if (configFile.loadImageOrig(size) == null) return null
        }

        DbHelper.setMapConfig(configFile)
        return configFile
    }

  /**
   * Same flow as the three-argument downloadYaml, except that a download or parse error only logs
   * and leaves bean null, which then returns null.
   */
  suspend fun getYamlFromServer(
    yamlUrl: String,
    serverId: Long,
    mapUrl: String
  ): MapConfigFile? {
    LogUtils.errorWithTag("HttpDataSource", "downloadYaml")
    var bean: MapConfigFile? = null
    try {
      val coroutineServerid = yamlUrl
      val coroutineServerid2 = serverId
      val res = coroutineScope { downloadYamlCoroutine(coroutineServerid, coroutineServerid2) }
      if (!TextUtils.isEmpty(res)) {
        val dealed: Map<String, Any?> =
          Yaml(SafeConstructor(LoaderOptions())).load(res)
        val json =
          com.google.gson.Gson().toJson(dealed)
        bean =
          com.google.gson.Gson().fromJson(
            json,
            MapConfigFile::class.java
          )
      }
    } catch (e: Exception) {
      e.message?.let { message ->
        LogUtils.errorAtCaller(message)
      }
    }
    if (bean == null) {
      return null
    }
    if (!bean.imageInfoEmpty()) {
      bean.updateMapInfo()
    } else {
      LogUtils.errorWithTag("HttpDataSource", "downloadImage")
      var size: Size? = null
      try {
        val `is` =
          coroutineScope {
            downloadImageContinuation(
              mapUrl
            )
          }
        if (`is` != null) {
          // Only the image bounds are decoded to get its size
          val options = BitmapFactory.Options()
          options.inJustDecodeBounds = true
          `is`.use { BitmapFactory.decodeStream(it, null, options) }
          size = Size(options.outWidth, options.outHeight)
        }
      } catch (e: Exception) {
        e.message?.let { message ->
          LogUtils.errorAtCaller(message)
        }
      }
      if (bean.loadImageOrig(size) == null) {
        return null
      }
    }
    // Caching happens only on the success path, and the method returns the same bean it stored.
    DbHelper.setMapConfig(bean)
    return bean
  }

  /**
   * The fully qualified call reaches the package-level function of the same name; an unqualified
   * call here would resolve to this member and recurse. Errors are not caught, and an empty or
   * null rows list gives a new TaskItem.
   */
  suspend fun requestRunningTaskNumForS6(
    sn: String
  ): TaskItem {

    val body: TaskListResponse = coroutineScope {
      com.galvidor.base.data.requestRunningTaskNumForS6(
        sn
      )
    }
    if (!body.rows.isNullOrEmpty()) {
      return body.rows.get(0)
    }
    return TaskItem()
  }

    /**
     * Request failures of the C103 pages: a 10005 logs the user out, as for every request.
     */
    suspend fun handleError(e: Exception) = dealException(e)
}
