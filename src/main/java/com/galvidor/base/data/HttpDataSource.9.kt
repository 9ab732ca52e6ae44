package com.galvidor.base.data

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Size
import app.mqtt.error.OnlineException
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.Q120TaskDetail
import com.galvidor.bean.Q120TaskDetailRequest
import com.galvidor.bean.RequestTemporaryMapLine
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import kotlinx.coroutines.coroutineScope
import org.yaml.snakeyaml.Yaml
import java.io.InputStream

// Suspend helpers that fetch a temporary fixed line, an image size, a bitmap, a task detail
// and a map configuration, and submit an appointment over HTTP, logging and reporting
// failures along the way.
class HttpDataSource : BaseRepository() {
    suspend fun getTempFixLine(macSn: String, origin: MapConfigFile): MapLineBean? {
        // worldToPixel reads the map origin, so with fewer than two origin values no request is
        // made and null is returned.
        if (origin.origin.size < 2) {
            return null
        }

        LogUtils.instance.eWithTag("HttpDataSource", "getTempFixLine")
        val requestTempLine = RequestTempFixedLine(macSn)
        var response: HttpResponse? = null
        try {
            response = coroutineScope { startDsl(requestErr = true, requestTempLine) }
            // Code 10005 is thrown as OnlineException so it reaches dealException in the catch
            // below, and the response is then dropped.
            if (response.code == 10005) {
                throw OnlineException(data = response.code, msg = response.msg)
            } else {
                ToastUtils.toaster.handleError(response.code, response.msg, response)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.e(it) }
            dealException(e)
            response = null
        }
        // After any failure response is null, so this cast and the elvis below return null.
        val lines = response as RequestTemporaryMapLine?
        val result = lines?.data ?: return null
        // A blank pointData still returns the result, with its point lists left unset.
        if (!result.pointData.isBlank()) {
            val data = ConvertUtils.parseFloatPairs(result.pointData)
            val newData = ArrayList<MyPointF>()
            data.forEach {
                // Pairs with fewer than two values cannot be converted and are skipped.
                if (it.size < 2) {
                    return@forEach
                }
                val pointF = ConvertUtils.worldToPixel(origin, it[0], it[1])
                newData.add(MyPointF(pointF.x, pointF.y))
            }
            result.run {
                pointDataList = newData
                // pointDataOrig keeps the world coordinates; pointDataList holds the same points
                // in map pixels.
                pointDataOrig = data
            }
        }
        return result
    }

    suspend fun downloadImage(url: String): Size? {
        LogUtils.instance.eWithTag("HttpDataSource", "downloadImage")
        var ret: Size? = null
        try {
            val response = coroutineScope { startDsl(requestErr = true, DownloadImageTask(url)) }
            response?.run {
                val options = BitmapFactory.Options()
                // Only the header is read: decodeStream returns no bitmap and just fills
                // outWidth/outHeight, which are -1 if decoding fails.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(this, null, options)
                ret = Size(options.outWidth, options.outHeight)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.e(it) }
        }
        return ret
    }

    suspend fun getTaskDetail(taskId: String): Q120TaskDetail? {
        val request = TaskDetailInit(taskId)
        var result: Q120TaskDetail? = null
        var response: HttpResponse? = null
        try {
            response = coroutineScope { startDsl(requestErr = true, request) }
            if (response.code == 10005) {
                throw OnlineException(data = response.code, msg = response.msg)
            } else {
                ToastUtils.toaster.handleError(response.code, response.msg, response)
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.e(it) }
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

    suspend fun downloadBitmap(url: String): InputStream? {
        var result: InputStream? = null
        try {
            // The stream is handed back open, so the caller must close it.
            val response = coroutineScope { startDsl(requestErr = true, DownloadBitmapCoroutine(url)) }
            response?.let {
                result = response
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.e(it) }
        }
        return result
    }

    suspend fun downloadYamlWhenBuildingMap(fileUrl: String, fileId: Int): MapConfigFile? {
        LogUtils.instance.eWithTag("HttpDataSource", "downloadYamlWhenBuildingMap")
        try {
            val response = coroutineScope { startDsl(requestErr = true, YamlDownloadCoroutine(fileUrl, fileId)) }
            if (TextUtils.isEmpty(response)) {
                return null
            }
            // The result of Yaml().朱 goes through JSON and back so Gson can map it onto
            // MapConfigFile; any error returns null.
            var load = Yaml().朱<Map<*, *>>(response)
            var json = Gson().toJson(load)
            LogUtils.instance.eWithTag("HttpDataSource", "downloadYamlWhenBuildingMapSuccess")
            return Gson().fromJson(json, MapConfigFile::class.java)
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.e(it) }
            return null
        }
    }

    suspend fun btnBuildingAppointmentTime(
        taskList: List<Q120AppointSelectedBean>,
        isSaveTime: Boolean = false,
        appointmentBean: AppointmentBean,
        startTime: String,
        endTime: String
    ): Boolean {
        // A negative hour or minute shows the select-time toast and sends nothing.
        if (appointmentBean.hour < 0 || appointmentBean.minute < 0) {
            ToastUtils.toaster.showResourceToast(R.string.please_select_time)
            return false
        }
        var response: HttpResponse? = null
        // Saving a time sends SaveAppointmentRequest with the start and end times; otherwise the
        // task update is sent.
        if (isSaveTime) {
            val requestTime = SaveAppointmentRequest(appointmentBean, taskList, startTime, endTime)
            try {
                response =
                    coroutineScope { startDsl(requestErr = true, requestTime) }
                if (response.code == 10005) {
                    throw OnlineException(data = response.code, msg = response.msg)
                } else {
                    ToastUtils.toaster.handleError(response.code, response.msg, response)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.e(it) }
                dealException(e)
                response = null
            }
        } else {
            val request = ScrubbingTaskUpdateInit(appointmentBean, taskList)
            try {
                response = coroutineScope { startDsl(requestErr = true, request) }
                if (response.code == 10005) {
                    throw OnlineException(data = response.code, msg = response.msg)
                } else {
                    ToastUtils.toaster.handleError(response.code, response.msg, response)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.e(it) }
                dealException(e)
                response = null
            }
        }
        // Every failure path sets response to null, so only a reply with code 10000 returns true.
        return (response as CommonEmptyResponse?)?.code == 10000
    }

}
