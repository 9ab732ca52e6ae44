package com.galvidor.base.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.Size
import com.google.gson.Gson
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.HttpResponse
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.UserEquipList
import com.galvidor.utils.BitmapUtils
import com.galvidor.utils.LogUtils
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import java.io.File

class HttpDataSource : BaseRepository() {

    suspend fun uploadMap(bitmap: Bitmap, x: Int, y: Int, id: Long): Pair<Boolean, Any?>? {
        val file = File(
            com.galvidor.utils.CacheUtils.getCacheDirPath(
                dirType = Environment.DIRECTORY_PICTURES
            ), "finalCloud.png"
        )
        // If the bitmap cannot be written to the cache file, nothing is uploaded and the result is
        // (false, null).
        if (!BitmapUtils.saveBitmap(bitmap, file)) return Pair(false, null)
        (郑(
            MapUploadCoroutine(
                file,
                x, y, id
            )
        )).let {
            // Only response code 10000 counts as success; the data is passed back either way.
            return Pair(it.code == 10000, it.data)
        }
    }

    suspend fun getHomeEquipBean(frameDevelopmentTypeId: Int): List<HomeEquipmentBean> {
        var response: HttpResponse? = null
        try {
            response =
                郑(
                    PostUserEquipListCoroutine(
                        true,
                        EquipmentListRequest(frameDevelopmentTypeId)
                    )
                )
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            com.galvidor.utils.ToastUtils.handleError(response.code, response.msg, response)
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.errorAtCaller(it) }
            handleException(e)
            response = null
        }
        // Every failure path leaves response null, so callers always get a list, empty on error.
        return (response as UserEquipList?)?.data ?: listOf()
    }

    suspend fun getYaml2(
        serial: String,
        mapId: Long,
        mapUrl: String,
        defaultHeaderHeightDp: Float
    ): MapConfigFile? {
        val localMap = DbHelper.getMapConfig(mapId)
        // A stored config with a non-zero id is returned without any network call.
        if (localMap.id != 0L) {
            return localMap.updateMapInfo(defaultHeaderHeightDp)
        }
        LogUtils.instance.errorWithTag("HttpDataSource", "downloadYaml")
        val bean = try {
            val yamlRaw = 郑(DownloadYamlCoroutine(serial, mapId))
            if (!TextUtils.isEmpty(yamlRaw)) {
                val mapConfig: Map<String, Any> =
                    Yaml(SafeConstructor(LoaderOptions())).load(yamlRaw)
                // Round-tripping through JSON lets Gson map the generic YAML map onto
                // MapConfigFile fields.
                val json = Gson().toJson(mapConfig)
                Gson().fromJson(json, MapConfigFile::class.java)
            } else null
        } catch (e: Exception) {
            e.message?.let { LogUtils.instance.errorAtCaller(it) }
            null
        } ?: return null
        val temp = if (!bean.imageInfoEmpty()) bean.updateMapInfo(defaultHeaderHeightDp)
        else {

            LogUtils.instance.errorWithTag("HttpDataSource", "downloadImage")
            val sz = try {
                郑(DownloadImageTask(mapUrl))?.let { inputStream ->
                    // Only the bounds are decoded to read the image size.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // The returned bitmap is always null here; on a decode error outWidth and
                    // outHeight are -1.
                    BitmapFactory.decodeStream(inputStream, null, options)
                    Size(
                        options.outWidth,
                        options.outHeight
                    )
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.errorAtCaller(it) }
                null
            }
            bean.loadImageOrig(sz, defaultHeaderHeightDp) ?: return null
        }
        // Reached only after both the YAML and the image info are resolved; every failure above
        // returns before storing.
        DbHelper.setMapConfig(bean)
        return temp.updateMapInfo(defaultHeaderHeightDp)
    }

}
