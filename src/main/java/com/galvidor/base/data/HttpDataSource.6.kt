package com.galvidor.base.data

import android.graphics.Bitmap
import android.graphics.PointF
import android.text.TextUtils
import com.google.gson.Gson
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.Coordinate
import com.galvidor.bean.FloorResp
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import java.io.InputStream
import kotlinx.coroutines.coroutineScope
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

/**
 * Fetches map points, floor lists, map images and map config files; request failures are logged
 * and passed to dealException, and callers get an empty or null result.
 */
class HttpDataSource : BaseRepository() {

    suspend fun getMapPointData2(
        mapId:Long,
        mapFloor:Int,
        file: MapConfigFile?,
    ):MutableList<MapPointBean>{
        LogUtils.errorWithTag("HttpDataSource","getMapPointData")
        var response: HttpResponse? = null
        try {
            // Code 10005 is rethrown as OnlineException so it reaches dealException through the
            // catch below instead of handleError.
            val httpResponse = coroutineScope(PostMapPointTask(true, MapPointRequestBlock(mapId,mapFloor))) as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
            }
            ToastUtils.handleError(httpResponse.code,httpResponse.msg, httpResponse)
            response = httpResponse
        }catch (e: Exception) {
            e.message?.let {
                LogUtils.errorAtCaller(it)
            }
            dealException(e)
        }
        // Stays null whenever the request threw, which yields an empty list.
        val requestMapPoint = response as RequestMapPoint?

        if (requestMapPoint == null) return mutableListOf()
        if (requestMapPoint.data == null) return mutableListOf()
        val list = requestMapPoint.data
        if (!list.isNullOrEmpty()) {
            // Without a config file the points come back unconverted, reference points included.
            if (file == null) {
                return list.toMutableList()
            }
            val cfgFile = file
            // With fewer than two origin values the result is empty, not the unconverted list.
            if (cfgFile.origin.size < 2) {
                return mutableListOf()
            }
            // Convert world coordinates to map pixels; the angle is stored in degrees
            for (info in list) {
                if (info.coordinate.isBlank()) {
                    continue
                }

                info.run {
                    val coordinate = convertCoordinateBean()
                    // Needs x, y and angle; a shorter coordinate leaves coordinateBean unset, but
                    // the point is still returned.
                    if (coordinate.size < 3) {
                        return@run
                    }
                    val pixel: PointF = ConvertUtils.worldToPixel(cfgFile, coordinate[0], coordinate[1])
                    // Radians to degrees, e.g. 1.5708 becomes about 90.0.
                    val angle = Math.toDegrees(coordinate[2].toDouble()).toFloat()
                    this.coordinateBean = Coordinate(pixel.x, pixel.y, angle)
                }
            }
            // Reference points are left out of the result
            val pointList: MutableList<MapPointBean> = mutableListOf()
            for (mapPointInfo in list) {
                if (mapPointInfo.pointType != PointType.PointReference.pointType) {
                    pointList.add(mapPointInfo)
                }
            }
            return pointList.toMutableList();
        }

        return mutableListOf()
    }


    suspend fun requestFloorList(ali_project_name: String): List<String>? {
        var response: HttpResponse? = null
        try {
            val httpResponse = coroutineScope(FloorRespPost(true, ElevatorFloorRequest(ali_project_name))) as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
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

    suspend fun getBitmapFromCoil(urlString:String):Bitmap?{
        return try {
            // A null stream or a decode failure gives null rather than an exception.
            val inputStream = coroutineScope(DownloadBitmapCoroutine(urlString)) as InputStream?
            inputStream?.let {
                try {
                    val options = android.graphics.BitmapFactory.Options().apply {
                        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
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

    suspend fun hasPointType(mapId:Int,floorNum:Int,pointType:Int):Boolean{
        LogUtils.errorWithTag("HttpDataSource","hasPointType   $mapId")
        var response: HttpResponse? = null
        try {
            val httpResponse = coroutineScope(PostRequestMapPointCoroutine(true) {
                buildHotelPointListRequest(mapId, floorNum, pointType, this)
            }) as HttpResponse
            if (httpResponse.code == 10005) {
                throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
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


    suspend fun downloadYaml(url:String,mapId:Long):MapConfigFile?{
        LogUtils.errorWithTag("HttpDataSource","downloadYaml")
        return try {
            val content = coroutineScope(DownloadYamlCoroutine(url,mapId)) as String?
            if (!TextUtils.isEmpty(content)) {
                // SafeConstructor builds only standard YAML types; the map is then round-tripped
                // through JSON so Gson can bind it to MapConfigFile.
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
}
