package com.galvidor.base.data

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.text.TextUtils
import android.util.Size
import com.google.gson.Gson
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskListResponse
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import java.io.InputStream
import kotlinx.coroutines.coroutineScope
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

class HttpDataSource : BaseRepository() {
    companion object {
        private const val TAG = "HttpDataSource"
    }

    //getPathList
    suspend fun getPathList(type: Int, name: String, mapConfigFile: MapConfigFile): List<PointF>? {
        LogUtils.errorWithTag(TAG, "getPathListForS6")
        val previewUrl = TrajectoryQueryRequest2(name, type)
        var response: HttpResponse? = null
        try {
            // The 10005 throw lands in the catch below, so dealException handles it and no toast
            // is shown.
            response = (coroutineScope { previewUrl.execute() } as HttpResponse).apply {
                // code 10005 is raised as an OnlineException
                if (code == 10005) {
                    throw OnlineException(code = code, message = msg)
                }
                ToastUtils.showResponseMsg(code, msg, this)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        // A failed call leaves response null, which yields the empty list; a response of another
        // type would make this cast throw.
        val pathList = response as RequestQ120PathList?
        val list = ArrayList<PointF>()
        if (pathList?.data?.isNotEmpty() == true) {
            for (pList in pathList.data.entries) {
                val value = pList.value
                if (value?.isNotEmpty() == true) {
                    for (pos in value)
                        // Entries that are not exactly an x,y pair are skipped.
                        if (pos.size == 2) {
                            val tempPos = ConvertUtils.worldToPixel(mapConfigFile = mapConfigFile, x = pos[0], y = pos[1])
                            list.add(tempPos)
                        }
                }
            }
            // Points from all entries are merged into one flat list.
            return list
        }
        return ArrayList()
    }

    suspend fun deleteAppointForQ120(name: String): Boolean {
        val taskDeleteRequest = TaskDeleteRequest(stationCode = name)
        var response: HttpResponse? = null
        try {
            response = (coroutineScope { taskDeleteRequest.execute() } as HttpResponse).apply {
                if (code == 10005) {
                    throw OnlineException(code = code, message = msg)
                }
                ToastUtils.showResponseMsg(code, msg, this)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        // A null response maps to -1, so only code 10000 counts as success.
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }//deleteAppointForQ120

    suspend fun getTaskItem(name: String, type: Int, robotId: Long): TaskItem {
        // Unlike the other calls, failures here propagate to the caller and no response code is
        // checked.
        val response = coroutineScope { RunningTaskNumCoroutine(name, type).execute() } as TaskListResponse
        // Only the first row is used; an empty or null list yields a default TaskItem.
        return if (!response.rows.isNullOrEmpty()) response.rows[0]
        else TaskItem()
    }//getTaskItem

    suspend fun getMapList(name: String, type: Int, reportAllFloor: Boolean): List<MapListItem>? {
        LogUtils.errorWithTag(TAG, "getMapList")
        var response: HttpResponse? = null
        try {
            response =
                (coroutineScope { MapListCoroutine(name, type, reportAllFloor).execute() } as HttpResponse).apply {
                    if (code == 10005) {
                        throw OnlineException(code = code, message = msg)
                    }
                    ToastUtils.showResponseMsg(code, msg, this)
                }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
        }
        val list = response as RequestMapList?

        return if (list?.data?.isNotEmpty() == true) list.data
        else ArrayList()
    }

    suspend fun deleteAreaData2(activityId: Long, stationId: Int): Boolean {
        LogUtils.errorWithTag(TAG, "deleteAreaData")
        val areaDeleteRequest = AreaDeleteRequest(activityId = activityId, stationId = stationId)
        var response: HttpResponse? = null
        try {
            response = (coroutineScope { areaDeleteRequest.execute() } as HttpResponse).apply {
                if (code == 10005) {
                    throw OnlineException(code = code, message = msg)
                }
                ToastUtils.showResponseMsg(code, msg, this)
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
                stationCode.let { coroutineScope { DownloadYamlCoroutine(it, stationId).execute() } as String? }
            if (!TextUtils.isEmpty(detailsData)) {
                // SafeConstructor builds only plain maps, lists and scalars; the Gson round trip
                // then binds the map keys to MapConfigFile fields.
                val obj: Any = Yaml(SafeConstructor()).load(detailsData)
                // A top level that is not a mapping throws here and ends in a null return.
                val map = obj as Map<*, *>
                yamlData = Gson().fromJson(Gson().toJson(map), MapConfigFile::class.java)
            } else yamlData = null
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            // Download or parse errors return null without dealException, so nothing is stored.
            return null
        }
        val configFile = yamlData ?: return null
        if (!configFile.imageInfoEmpty()) configFile.updateMapInfo()
        else {
            // Without image info in the YAML, the size is read from the image itself.
            LogUtils.errorWithTag(TAG, "downloadImage")
            var size: Size? = null
            try {
                val stream = coroutineScope { DownloadImageCoroutine(imageUrl).execute() } as InputStream?
                if (stream != null) {
                    // only the bounds are decoded to read the image size
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(stream, null, options)
                    // If decoding fails, BitmapFactory reports -1 for both sides.
                    size = Size(options.outWidth, options.outHeight)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                size = null
            }
            // A null size still reaches loadImageOrig; a null result aborts before the config is
            // saved.
            if (configFile.loadImageOrig(size) == null) return null
        }

        // Only a config that passed the checks above is stored.
        DbHelper.setMapConfig(configFile)
        return configFile
    }
}
