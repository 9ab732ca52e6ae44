package com.galvidor.base.data

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.text.TextUtils
import android.util.Size
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskListResponse
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope

class HttpDataSource : BaseRepository() {

  suspend fun downloadPathJson(
    url: String,
    mapConfigFile: MapConfigFile,
  ): List<PointF> {
    // An empty url returns an empty list straight away, without logging or making a request.
    if (url.isEmpty()) {
      return emptyList()
    }

    LogUtils.error("HttpDataSource", "downloadPathJson")
    try {
      val fileUrl = url
      val function =
        PathJsonCoroutine(fileUrl)
      val response = 郑(function)
      val pointFList: MutableList<PointF> = mutableListOf()
      for (point in response) {
        // Entries without exactly two coordinates are skipped, so one bad point does not drop the
        // whole path.
        if (point.size == 2) {
          pointFList.add(
            ConvertUtils.toPointF(
              mapConfigFile,
              point[0].toFloat(), point[1].toFloat()
            )
          )
        }
      }
      return pointFList
    } catch (e: Exception) {
      // Any failure ends with an empty list, so callers cannot tell a failed download from an
      // empty path.
      e.message?.let { message ->
        LogUtils.errorAtCaller(message)
      }
    }
    return emptyList()
  }

  suspend fun getMapList(
    serverId: String,
    floorNumber: Int,
    showErrorMsg: Boolean
  ): List<MapListItem> {

    var responseMapList: RequestMapList? = null
    LogUtils.error("HttpDataSource", "getMapList")

    try {
      val call = MapListCall(
        true, MapListRequest(
          serverId, floorNumber,
          showErrorMsg
        )
      )
      val response: RequestMapList = 郑(call)
      // Code 10005 is raised as OnlineException; every other code goes to ToastUtils.handleError
      // instead.
      if (response.code == 10005) {
        throw OnlineException(code = response.code, msg = response.msg)
      } else {
        ToastUtils.handleError(
          response.code,
          response.msg,
          response
        )
      }
      responseMapList = response
    } catch (e: Exception) {
      e.message?.let { message ->
        LogUtils.errorAtCaller(message)
      }
      dealException(e)
    }
    // A null response, null data and empty data all give a new empty list.
    return if (responseMapList != null && responseMapList.data != null && responseMapList.data!!.isNotEmpty()) {
      responseMapList.data!!
    } else {
      mutableListOf()
    }
  }

  suspend fun getYamlFromServer(
    yamlUrl: String,
    serverId: Long,
    mapUrl: String
  ): MapConfigFile? {
    LogUtils.error("HttpDataSource", "downloadYaml")
    var bean: MapConfigFile? = null
    try {
      val coroutineServerid = yamlUrl
      val coroutineServerid2 = serverId
      val function =
        DownloadYamlCoroutine(coroutineServerid, coroutineServerid2)
      val res = 郑(function)
      // Empty or null YAML leaves bean null, so nothing is stored and null is returned.
      if (!TextUtils.isEmpty(res)) {
        val dealed: Map<String, Any?> =
          yaml.YamlLoader().load(res)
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
      LogUtils.error("HttpDataSource", "downloadImage")
      var size: Size? = null
      try {
        val `is` =
          郑(
            DownloadImageCoroutine(
              mapUrl
            )
          )
        if (`is` != null) {
          // Only the image bounds are decoded to get its size
          val options = BitmapFactory.Options()
          options.inJustDecodeBounds = true
          BitmapFactory.decodeStream(`is`, null, options)
          // If the stream cannot be decoded, outWidth and outHeight are -1, not a real size.
          size = Size(options.outWidth, options.outHeight)
        }
      } catch (e: Exception) {
        e.message?.let { message ->
          LogUtils.errorAtCaller(message)
        }
      }
      // size stays null if the download or decode failed, and a null from loadImageOrig stops the
      // config from being saved.
      if (bean.loadImageOrig(size) == null) {
        return null
      }
    }
    DbHelper.setMapConfig(bean)
    return bean
  }

  suspend fun requestRunningTaskNumForS6(
    sn: String
  ): TaskItem {

    val function = TaskItemBlock(
      sn
    )
    val body: TaskListResponse = 郑(function)
    // Only the first row is used; null or empty rows give a default TaskItem. Errors from the call
    // are not caught here.
    if (!body.rows.isNullOrEmpty()) {
      return body.rows.get(0)
    }
    return TaskItem()
  }
}
