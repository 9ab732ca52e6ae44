package com.galvidor.base.data

import android.graphics.PointF
import android.text.TextUtils
import com.google.gson.Gson
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.UserEquipList
import com.galvidor.bean.VirtualWallBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

class HttpDataSource : BaseRepository() {

    suspend fun getPathListForS6(
        state: Int,
        packageName: String,
        mapFile: MapConfigFile
    ): List<PointF> {
        LogUtils.instance.log("HttpDataSource", "getPathListForS6")
        val call = { api.getPathListForS6(packageName, state) }
        var requestQ120PathList: RequestQ120PathList? = null
        try {
            val response: RequestQ120PathList = coroutineScope { execute(true, call) }
            // 10005 is turned into an OnlineException and handled like any other failure
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.instance.handleResponse(response.code, response.msg, response)
            requestQ120PathList = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.instance.errorAtCaller(it)
            }
            // Execution continues after dealException with requestQ120PathList still null, so a
            // failure ends in an empty path.
            dealException(exception)
        }
        if (requestQ120PathList != null) {
            val data = requestQ120PathList.data
            if (data != null && data.isNotEmpty()) {
                val newData = arrayListOf<PointF>()
                data.forEach {
                    // Only entries of exactly two values are converted; any other entry is dropped
                    // silently.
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
        // A failed request, null data and an empty list all give an empty path.
        return arrayListOf()
    }

    suspend fun getVirtualWall(
        userId: Long,
        pkgName: String,
        mapFile: MapConfigFile
    ): VirtualWallBean {
        LogUtils.instance.log("HttpDataSource", "getVirtualWall")
        val call = { api.getVirtualWall(pkgName, userId) }
        var requestVirtualWall: RequestVirtualWall? = null
        try {
            val response: RequestVirtualWall = coroutineScope { execute(true, call) }
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.instance.handleResponse(response.code, response.msg, response)
            requestVirtualWall = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.instance.errorAtCaller(it)
            }
            dealException(exception)
        }
        // Walls are adjusted in place on the response object; a failed request or null data yields
        // an empty VirtualWallBean.
        val localData = requestVirtualWall?.data?.apply {
            // Position and size are multiplied by mapFile.scale; with a scale of 20, a width of
            // 0.5 becomes 10.
            this.virtualWallData.forEachIndexed { i, wall ->
                wall.centerX = wall.centerX * mapFile.scale
                wall.centerY = wall.centerY * mapFile.scale
                wall.width = wall.width * mapFile.scale
                wall.height = wall.height * mapFile.scale
                // The angle arrives in radians; 1.5708 becomes 90 degrees.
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
        LogUtils.instance.log("HttpDataSource", "getMapPointData")
        val call = { api.getMapPointData(timestamp, machineType) }
        var requestMapPoint: RequestMapPoint? = null
        try {
            val response: RequestMapPoint = coroutineScope { execute(true, call) }
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.instance.handleResponse(response.code, response.msg, response)
            requestMapPoint = response
        } catch (exception: Exception) {
            exception.message?.let {
                LogUtils.instance.errorAtCaller(it)
            }
            dealException(exception)
        }

        return requestMapPoint?.data?.let { list ->
            if (list.isNotEmpty()) {
                if (mapFile == null) {
                    // Without a map file the points come back unconverted and reference points are
                    // kept; only the converted branch filters them out.
                    list.toList()
                } else {
                    // Modify coordinates according to the formula
                    if (mapFile.origin.size < 2) {
                        // This returns from getMapPointData itself, not only from the let block,
                        // so a map origin with fewer than two values yields an empty list even
                        // when points arrived.
                        return arrayListOf()
                    }
                    list.forEach {
                        if (it.coordinate.isNotBlank()) {
                            val bean = it.convertCoordinateBean()
                            // Points with fewer than three values are skipped and keep their
                            // previous coordinateBean, but they still pass the reference filter
                            // below.
                            if (bean.size < 3) return@forEach
                            val point = ConvertUtils.worldToPixel(
                                mapFile,
                                bean[0],
                                bean[1]
                            )
                            // The third value is an angle in radians; 3.1416 becomes about 180
                            // degrees.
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
        val call = { api.getHomeEquipmentList(userId) }
        var userEquipList: UserEquipList? = null
        try {
            val response: UserEquipList = coroutineScope { execute(true, call) }
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.instance.handleResponse(response.code, response.msg, response)
            userEquipList = response
        } catch (e: Exception) {
            e.message?.let {
                LogUtils.instance.errorAtCaller(it)
            }
            dealException(e)
        }
        // Any failure, including code 10005, ends here with an empty list.
        return userEquipList?.data ?: emptyList()
    }

    suspend fun downloadYamlWhenBuildingMap(lanUrl: String, type: Int): MapConfigFile? {
        LogUtils.instance.log("HttpDataSource", "downloadYamlWhenBuildingMap")
        try {
            val body: String = coroutineScope { api.downloadYaml(lanUrl, type) }
            // An empty body gives null without attempting to parse.
            if (!TextUtils.isEmpty(body)) {
                // SafeConstructor limits the result to plain maps, lists and scalars, which Gson
                // turns back into JSON so MapConfigFile can be filled by field name.
                val map: Map<*, *> = Yaml(SafeConstructor()).load(body)
                val compatJson: String = Gson().toJson(map)
                LogUtils.instance.log("HttpDataSource", "downloadYamlWhenBuildingMapSuccess")
                val mapConfigFile: MapConfigFile =
                    Gson().fromJson(compatJson, MapConfigFile::class.java)
                return mapConfigFile
            } else {
                return null
            }
        } catch (e: Exception) {
            // Unlike the API calls, failures here are only logged, not passed to dealException,
            // and the method returns null.
            e.message?.let {
                LogUtils.instance.errorAtCaller(it)
            }
        }
        return null
    }

}
