package com.galvidor.base.data

import android.text.TextUtils

import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.AreaBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.RampBean
import com.galvidor.bean.RequestRampList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.VirtualWallBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import exception.ApiException
import java.util.ArrayList

import kotlinx.coroutines.coroutineScope

class HttpDataSource : BaseRepository() {

    /**
     * 删除指定地图
     */
    suspend fun deleteMap(mapId: String) : Boolean{
        val requestBuilder = { TaskDeleteRequest(mapId = mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { executeResponse(true, requestBuilder) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw ApiException(code = result.code, msg = result.msg)
            }
            ToastUtils.showResponseToast(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
            handleException(e)
        }
        // Success only when the response code is 10000; a failed request leaves response null, so
        // the fallback -1 yields false.
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }

    /**
     * 下载指定地图 yaml 在线文件
     */
    suspend fun downloadMapConfig(
        commonFilePath: String,
        version: Long
    ) : MapConfigFile? {
        LogUtils.error("HttpDataSource", "downloadYaml")
        try {
            // Parse errors are only logged, not passed to handleException, so a failed download
            // quietly returns null. Blank text also gives null.
            val yamlText: String = coroutineScope { executeString(DownloadYamlCoroutine(commonFilePath, version)) }
            if (!TextUtils.isEmpty(yamlText)) {
                val map: Map<String, Any> = org.yaml.snakeyaml.Yaml().load(yamlText)
                val json = Gson().toJson(map)
                return Gson().fromJson(json, MapConfigFile::class.java)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
        }
        return null
    }

    /**
     * 获取偏好区域
     */
    suspend fun getPreferenceAreaBeanList(mapId: Long, mapIndex: Int, mapConfigFile: MapConfigFile) : List<AreaBean>{
        LogUtils.error("HttpDataSource", "getPreferenceAreaBeanList")
        val requestBuilder = { AreaAllListRequest(mapId = mapId, mapIndex = mapIndex) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { executeResponse(true, requestBuilder) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw ApiException(code = result.code, msg = result.msg)
            }
            ToastUtils.showResponseToast(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
            handleException(e)
        }

        val areaResponse = response as MapAreaResponse?
        if (areaResponse == null) {
            return ArrayList()
        }
        if (areaResponse.data == null || areaResponse.data.isEmpty()) {
            return ArrayList()
        }

        val areaBeans = areaResponse.data

        // worldToPixel needs an origin with at least two entries; otherwise an empty list is
        // returned even when the server sent areas.
        if (mapConfigFile.origin.size < 2) {
            return ArrayList()
        }
        // Each contour point and the center are [x, y] pairs, read at indexes 0 and 1.
        for (areaBean in areaBeans) {
            for (contour in areaBean.contour) {
                val p = ConvertUtils.worldToPixel(mapConfigFile, contour[0], contour[1])
                // contourScreen is appended to, not replaced, so it fills in step with contour.
                areaBean.contourScreen.add(p)
            }
            areaBean.centerScreen = ConvertUtils.worldToPixel(mapConfigFile, areaBean.center[0], areaBean.center[1])
        }

        return areaBeans.夔()
    }

    /**
     * 创建清扫任务
     */
    suspend fun uploadCleanTask(task : Q120CleanTransfer, param : Q120TaskParam) : Boolean {
        // An empty region list is rejected with a toast before any request is made.
        if (task.pointData.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_add_region)
            return false
        }

        val requestBuilder = { ScrubbingTaskNowRequest(task, param) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { executeResponse(true, requestBuilder) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw ApiException(code = result.code, msg = result.msg)
            }
            ToastUtils.showResponseToast(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
            handleException(e)
        }
        // Any failure, including a 10005 response, leaves response null and returns false.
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
        LogUtils.error("HttpDataSource", "getRamp")
        val requestBuilder = { MarkersByMapIdRequest(mapId = mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { executeResponse(true, requestBuilder) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw ApiException(code = result.code, msg = result.msg)
            }
            ToastUtils.showResponseToast(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
            handleException(e)
        }

        val rampList = response as RequestRampList?
        if (rampList == null) {
            return RampBean()
        }
        if (rampList.data == null) {
            return RampBean()
        }
        val rampBean = rampList.data

        // An origin with fewer than two entries returns an empty RampBean, although the loop below
        // reads only scale.
        if (maps.origin.size < 2) {
            return RampBean()
        }
        // Sizes and centers are multiplied by scale, e.g. centerX 40 with scale 0.05 becomes 2.0.
        // Angles arrive in radians and become degrees, e.g. 1.5708 becomes about 90.
        rampBean.pointData.forEachIndexed { index, item ->
            item.centerX = item.centerX * maps.scale
            item.centerY = item.centerY * maps.scale
            item.width = item.width * maps.scale
            item.height = item.height * maps.scale
            item.angle = Math.toDegrees(item.angle.toDouble()).toFloat()
            // initTime is staggered 100 ms per item, e.g. index 3 gets now + 300, so every item
            // gets a distinct value.
            item.initTime = System.currentTimeMillis() + 100 * index
        }
        return rampBean
    }


    //清扫任务 -- 请求虚拟墙
    suspend fun getVirtualWall2(mapId : Long, mapPath : String, maps: MapConfigFile) : VirtualWallBean {
        LogUtils.error("HttpDataSource", "getVirtualWall")
        val requestBuilder = { VirtualWallRequestInit(mapPath, mapId) }
        var response: HttpResponse? = null
        try {
            val result: HttpResponse = coroutineScope { executeResponse(true, requestBuilder) }
            // 10005 is handled as an error by the catch below
            if (result.code == 10005) {
                throw ApiException(code = result.code, msg = result.msg)
            }
            ToastUtils.showResponseToast(result.code, result.msg, result)
            response = result
        } catch (e: Exception) {
            e.message?.let { LogUtils.print(it) }
            handleException(e)
        }

        val wall = response as RequestVirtualWall?
        if (wall == null) {
            return VirtualWallBean()
        }
        // A missing data body gives an empty VirtualWallBean rather than null.
        if (wall.data == null) {
            return VirtualWallBean()
        }
        val data = wall.data
        // Unlike getRamp2, this has no origin-size check, so walls are scaled whatever the origin
        // holds. The same scale, degree and 100 ms initTime steps apply.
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

}
