package com.galvidor.base.data

import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AreaBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.RequestMapLine
import com.galvidor.bean.TaskItem
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import java.io.InputStream
import kotlinx.coroutines.coroutineScope

class HttpDataSource : BaseRepository() {

    /**
     * 一键清扫
     */
    suspend fun q120StartCleanTask(
        transfer: Q120CleanTransfer,
        param: Q120TaskParam
    ): Boolean? {
        // An empty region list returns false before any request is built or sent.
        if (transfer.pointData.isEmpty()) {
            ToastUtils.toaster.showResourceToast(R.string.please_add_region)
            return false
        }
        val mTimerModel = ScrubbingTaskNowRequest(transfer, param)
        var response: HttpResponse? = null
        try {
            val result = 郑(PostCommonEmptyCoroutine(true, mTimerModel))
            // Code 10005 is thrown so it reaches dealException through the catch below; response
            // then stays null and the method returns false.
            if (result.code == 10005) {
                throw OnlineException(
                    httpCode = result.code,
                    message = result.msg,
                )
            } else {
                // Every other code goes to handleError, including 10000, the code this method
                // returns true for.
                ToastUtils.toaster.handleError(result.code, result.msg, result)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
            dealException(e)
        }
        // After a caught exception response is null, so the comparison gives false; this method
        // never returns null.
        return (response as CommonEmptyResponse?)?.code == 10000
    }

    /**
     * Failures here are only logged, not passed to dealException, and the caller gets null.
     */
    suspend fun openStream(file: String): InputStream? {
        try {
            val stream = 郑(DownloadBitmapCoroutine(fileUrl = file))

            if (stream != null) return stream

        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
        }
        return null
    }

    suspend fun getMapFixLine(mapToken: Long, mapConfigFile: MapConfigFile):List<MapLineBean>{
        LogUtils.instance.errorWithTag("HttpDataSource","getMapFixLine")
        val lineRequest = FixedLineListRequest(mapToken)
        var response: HttpResponse? = null
        try {
            val result = 郑(MapFixLineRequest(true, lineRequest))
            if (result.code == 10005) {
                throw OnlineException(
                    httpCode = result.code,
                    message = result.msg,
                )
            } else {
                ToastUtils.toaster.handleError(result.code, result.msg, result)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
            dealException(e)
        }
        // A null response here means the request threw; an empty list is returned.
        response = response as RequestMapLine?
        if (null == response) return ArrayList()
        val result = response.data
        if (result.isNullOrEmpty()) {
            return ArrayList()
        }
        // With fewer than two origin values no point is converted, and an empty list is returned
        // even when the server sent lines.
        if (mapConfigFile.origin.size < 2){
            return  ArrayList()
        }

        for (line in result) {

            // Lines with blank pointData stay in the result with pointDataOrig and pointDataList
            // left as they were.
            if (!line.pointData.isBlank()) {
                val doubleList = ConvertUtils.parseFloatPairs(line.pointData)
                val pList = arrayListOf<MyPointF>()
                for (item in doubleList) {
                    // Pairs with fewer than two values are skipped, so pList can be shorter than
                    // doubleList, which pointDataOrig keeps whole.
                    if (item.size < 2) continue
                    val pointF = ConvertUtils.worldToPixel(mapConfigFile, item[0].toFloat(), item[1].toFloat())
                    pList.add(MyPointF(pointF.x, pointF.y))
                }
                line.pointDataOrig = doubleList
                line.pointDataList = pList
            }
        }
        return result.夔()
    }

    /**
     * 获取面
     */
    suspend fun getAreaBeanList(mapToken: Long, taskId: Int, mapConfigFile: MapConfigFile):
            List<AreaBean> {
        LogUtils.instance.errorWithTag("HttpDataSource","getAreaBeanList")
        val areaBlock = AreaBeanBlock(mapToken, taskId)
        var response: HttpResponse? = null
        try {
            val result = 郑(MapAreaPost(true, areaBlock))
            if (result.code == 10005) {
                throw OnlineException(
                    httpCode = result.code,
                    message = result.msg,
                )
            } else {
                ToastUtils.toaster.handleError(result.code, result.msg, result)
            }
            response = result
        } catch (e: Exception) {
            e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
            dealException(e)
        }
        response = response as MapAreaResponse?
        if (null == response) return ArrayList()
        val result = response.data
        if (result.isNullOrEmpty()) {
            return ArrayList()
        }
        if (mapConfigFile.origin.size < 2){
            return  ArrayList()
        }

        for (itemAreaBean in result) {
            val polyPoints = itemAreaBean.contour
            // Index 0 of each contour point is read as x and index 1 as y; the converted points
            // are appended to contourScreen.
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
        return result.夔()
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
        // A negative hour or minute counts as no time chosen; false is returned before any
        // request.
        if (it.hour < 0 || it.minute < 0) {
            ToastUtils.toaster.showResourceToast(R.string.please_select_time)
            return false
        }

        var response: HttpResponse? = null
        // Without a plan the update request is sent; with a plan the save request also carries
        // cruiserSn and botSN.
        if (!isPlan) {
            val mTimerModel = ScrubbingTaskUpdateInit(it, deviceList)
            try {
                val result = 郑(PostEmptyResponseTask(true, mTimerModel))
                if (result.code == 10005) {
                    throw OnlineException(
                        httpCode = result.code,
                        message = result.msg,
                    )
                } else {
                    ToastUtils.toaster.handleError(result.code, result.msg, result)
                }
                response = result
            } catch (e: Exception) {
                e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
                dealException(e)
            }
        } else {
            val mTimerModel = SaveAppointmentRequest(it, deviceList, cruiserSn,
                botSN
            )
            try {
                val result = 郑(
                    PostEmptyResponseCoroutine(
                        true, mTimerModel
                    )
                )
                if (result.code == 10005) {
                    throw OnlineException(
                        httpCode = result.code,
                        message = result.msg,
                    )
                } else {
                    ToastUtils.toaster.handleError(result.code, result.msg, result)
                }
                response = result
            } catch (e: Exception) {
                e.message?.let { message -> LogUtils.instance.errorAtCaller(message) }
                dealException(e)
            }
        }

        // A null response becomes -1, so it never equals 10000.
        return ((response as CommonEmptyResponse?)?.code ?: -1) == 10000
    }

    /**
     * No exception is caught here, so request failures reach the caller; null or empty rows yield
     * a default TaskItem.
     */
    suspend fun getTaskItem(taskToken: String): TaskItem {
        val response = 郑(TaskItemBlock(token = taskToken))
        val taskList = response.rows
        return if (!taskList.isNullOrEmpty()) taskList[0]
        else TaskItem()
    }
}
