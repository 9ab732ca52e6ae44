package com.galvidor.base.data

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.Size
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.RequestTemporaryMapLine
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskListResponse
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import java.io.InputStream

class HttpDataSource : BaseRepository() {

    suspend fun downloadPathJson(originMap: String, mapCfg: MapConfigFile): List<PointF> {
        // An empty map name returns an empty list without any request.
        if (originMap.isEmpty()) return emptyList()
        LogUtils.d("HttpDataSource", "downloadPathJson")
        return try {
            val boxResult: BoxResult = coroutineScope { HttpGetCoroutine(false, DownloadPathJsonRequest(originMap)) }
            // This cast only checks the outer List. A wrong element type fails later inside
            // mapNotNull, and the catch turns that into an empty list.
            val gsonString = boxResult as List<List<String>>
            gsonString.mapNotNull {
                // Pairs that don't have exactly two values are dropped. A value that is not a
                // number throws and discards the whole path.
                if (it.size == 2) {
                    val scaleX = it[0].toFloat()
                    val scaleY = it[1].toFloat()
                    ConvertUtils.worldToPixel(mapCfg, scaleX, scaleY)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            emptyList()
        }
    }

    suspend fun getPathListForQ120(requestDelay: Int, robotSN: String): List<Q120PathBean> {
        LogUtils.d("HttpDataSource", "getPathListForQ120")
        val call = { TrajectoryQueryRequest(robotSN, reqTime = requestDelay) }
        val data =
            (
                try {
                    val body = coroutineScope { HttpPostCoroutine(true, call()) }
                    // Throwing here lands in this method's own catch, so a 10005 response goes
                    // through dealException instead of handleError and the result is empty.
                    if (body.code == 10005) {
                        throw OnlineException(code = body.code, msg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, body = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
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
                    pathId = try { key.toLong() } catch (e: Exception) { 0 },
                    list = pointF,
                ),
            )
        }
        return list
    }

    suspend fun requestRunningTaskNumForQ120(mid: String, index: Int, id: Long): TaskItem {
        // There is no try here, so request and cast failures reach the caller.
        val data = coroutineScope { HttpGetCoroutine(true, RunningTaskNumCoroutine(mid, index)) } as TaskListResponse
        // Only the first row is used. With no rows, a default TaskItem is returned.
        return if (!data.rows.isNullOrEmpty()) {
            data.rows!![0]
        } else {
            TaskItem()
        }
    }

    suspend fun requestPathListForQ120(requestDelay: Int, robotSN: String): List<Q120PathBean> {
        LogUtils.d("HttpDataSource", "getPathListForQ120")
        val call = { TrajectoryQueryRequest(robotSN, reqTime = requestDelay) }
        val data =
            (
                try {
                    val body = coroutineScope { HttpPostCoroutine(true, call()) }
                    // A 10005 code is rethrown into the local catch, so dealException handles it
                    // and the method returns an empty list.
                    if (body.code == 10005) {
                        throw OnlineException(code = body.code, msg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, body = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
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
                    pathId = try { key.toLong() } catch (e: Exception) { 0 },
                    list = pointF,
                ),
            )
        }
        return list
    }

    /**
     * 图片宽高
     */
    suspend fun getImageSize(url: String): Size? {
        LogUtils.d("HttpDataSource", "downloadImage")
        return try {
            val boxResult: BoxResult = coroutineScope { HttpGetCoroutine(false, DownloadImageTask(url)) }
            val inputStream = boxResult as InputStream?
            if (inputStream != null) {
                val options =
                    BitmapFactory.Options().apply {
                        // Only the bounds are decoded, so no bitmap is allocated. If the stream
                        // cannot be decoded, outWidth and outHeight stay at -1 and that Size is
                        // returned.
                        inJustDecodeBounds = true
                    }
                BitmapFactory.decodeStream(
                    /* is = */ inputStream,
                    /* outPadding = */ null,
                    /* opts = */ options,
                )
                Size(options.outWidth, options.outHeight)
            } else {
                null
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            null
        }
    }

    suspend fun getTempFixLine(robotSN: String, mapCfg: MapConfigFile): MapLineBean? {
        // Without at least two origin values the pixel conversion can't run, so this returns
        // before any request is made.
        if (mapCfg.origin.size < 2) return null
        LogUtils.d("HttpDataSource", "getTempFixLine")
        val call = { FixedLineTmpBySerialRequest(robotSN) }
        val data =
            (
                try {
                    val body = coroutineScope { HttpPostCoroutine(true, call()) }
                    // A 10005 code is rethrown into the local catch, so dealException sees it and
                    // the method returns null.
                    if (body.code == 10005) {
                        throw OnlineException(code = body.code, msg = body.msg)
                    }
                    ToastUtils.handleError(body.code, body.msg, body = body)
                    body
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    dealException(e)
                    null
                }
            ) as RequestTemporaryMapLine?
        val mapLineBean = data?.data
        if (mapLineBean == null) {
            return null
        }
        // A blank pointData leaves pointDataList and pointDataOrig untouched.
        if (mapLineBean.pointData.isNotBlank()) {
            val parsed = ConvertUtils.parseFloatPairs(mapLineBean.pointData)
            val worldList = parsed.mapNotNull { list2 ->
                // Entries with fewer than two coordinates are skipped
                if (list2.size < 2) return@mapNotNull null
                val pt = ConvertUtils.worldToPixel(mapCfg, list2[0], list2[1])
                MyPointF(pt.x, pt.y)
            }
            // pointDataList holds pixel coordinates, while pointDataOrig keeps the parsed world
            // pairs, including any short ones skipped above.
            mapLineBean.pointDataList = worldList
            mapLineBean.pointDataOrig = parsed
        }
        return mapLineBean
    }
}
