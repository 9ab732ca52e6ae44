/*
 * Backs the screen where a user picks a work area on a map and saves a reference point. Creation
 * reads the map item and equipment from saved state, then loads the map image at its original size
 * and fetches the map config file into the shared UI state. A tap runs through clickMap into
 * contourDetection, which stores a filled bitmap and the tapped point. uploadReferencePoint then
 * sends that point as world coordinates and the edited bitmap, and broadcasts the new map URL. The
 * config must be loaded before any tap or upload, because clickMap and uploadReferPoint
 * dereference it with !!.
 */
package com.galvidor.common.map.selectarea

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.compose.ui.geometry.Offset
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.PointType
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import screen.AppContext

/**
 * ViewModel用于管理“选择作业区域”界面的状态数据和业务逻辑。
 */
@HiltViewModel
class SelectAreaWorkViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : CleanRebootMqttViewModel<SelectAreaWorkUiState>() {
    /**
     * checkNotNull throws IllegalStateException when a navigation argument is absent, so the view
     * model cannot be built without both values.
     */
    private val mapItem: MapListItem =
        checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Loading is switched on here but only switched off at the end of downloadYaml, so it can
     * clear before the bitmap from loadOrigMapBitmap arrives.
     */
    init {
        viewModelScope.launch {
            setLoading(true)
            //稍微延时一下
            delay(200)
            // Each of these two calls launches its own coroutine and returns at once, so the image
            // and the config load concurrently.
            loadOrigMapBitmap()
            downloadYaml()
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    /**
     * A failed request is not a SuccessResult and leaves editMap null; uploadReferencePoint then
     * does nothing.
     */
    private fun loadOrigMapBitmap() {
        viewModelScope.launch {
            val request = ImageRequest.Builder(AppContext.context)
                .data(mapItem.url)
                .allowHardware(false)//允许关闭硬件位图简单说就是确保方法返回一个软件支持的位图。
                .precision(Precision.EXACT)
                // The map's own pixels: clickMap and the reference point work in them (without a
                // size Coil scales the image to the display).
                .size(coil.size.Size.ORIGINAL)
                .bitmapConfig(Bitmap.Config.RGB_565)//默认情况下，Coil 将所有位图加载为ARGB_8888，这里使用RGB_565以节省内存
                .memoryCachePolicy(CachePolicy.DISABLED)//不使用内存缓存
                .diskCachePolicy(CachePolicy.ENABLED)//使用磁盘缓存
                .build()
            val imageLoader = Coil.imageLoader(AppContext.context)
            val result = imageLoader.execute(request)
            if (result is SuccessResult) {
                mutableState.update {
                    it.copy(
                        editMap = result.drawable.toBitmap()
                    )
                }
            }
        }
    }

    /**
     * 将用户视图上选择的点位信息上传到云端
     */
    suspend fun uploadReferPoint(point: Point): Boolean {
        // Requires mapConfigFile to be set already; pixelToWorld uses it to turn map pixels into
        // machine coordinates.
        uiState.value.mapConfigFile!!.let {
            val machinePoint: PointF =
                ConvertUtils.pixelToWorld(
                    mapConfigFile = it,
                    pointF = PointF(point.x.toFloat(), point.y.toFloat())
                )
            // The coordinate is sent as a JSON array with z fixed at 0.0; a machine point of (1.5,
            // -2.0) becomes "[1.5,-2.0,0.0]".
            val init: HttpRequest.() -> Unit = {
                url = "company/hotelPoint/save"
                putParam("floornum", mapItem.floornum.toString())
                putParam("pointType", PointType.PointReference.pointType.toString())
                val json =
                    Gson().toJson(listOf(machinePoint.x, machinePoint.y, 0.0))
                putParam("coordinate", json)
                putParam("mapid", mapItem.id.toString())

                putParam("equipmentid", mapItem.equipmentid.toString())
                putParam("serial", equipment.serial)
            }
            try {
                // When offline, a toast is shown and false is returned without sending anything.
                if (NetworkUtils.hasInternet().not()) {
                    ToastUtils.showResourceToast(com.galvidor.base.R.string.net_work_unavailable)
                    return false
                }
                val response = coroutineScope {
                    CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, true)
                }
                // Code 10005 is not passed to handleError; it becomes an OnlineException instead.
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.handleError(response.code, response.msg, response)
                // Only code 10000 counts as success; every other code is reported by handleError
                // and yields false.
                return response.code == 10000
            } catch (e: Exception) {
                // Any failure is logged, passed to dealException, and reported to the caller as
                // false.
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                return false
            }
        }
    }

    /**
     * A null result keeps the previous config, but loading is cleared in either case.
     */
    fun downloadYaml() {
        viewModelScope.launch {
            val latestMapFile =
                httpDataSource.getYamlFromServer(
                    yamlUrl = mapItem.serial,
                    serverId = mapItem.mapid,
                    mapUrl = mapItem.url,
                )
            latestMapFile?.let { file ->
                mutableState.update {
                    it.copy(
                        mapConfigFile = file
                    )
                }
            }
            setLoading(false)
        }
    }

    fun uploadReferencePoint() {
        viewModelScope.launch {
            // Without a tapped point or a loaded bitmap there is nothing to upload, so the call
            // returns before loading is set.
            if (uiState.value.referencePoint == null || uiState.value.editMap == null) {
                //交个屁
                return@launch
            }
            setLoading(true)
            //上传参考点
            val uploadPointResultDef: Deferred<Boolean> =
                async {
                    val point = uiState.value.referencePoint!!
                    uploadReferPoint(point)
                }
            val upLoadPointResult = uploadPointResultDef.await()
            //上传图片
            val uploadEditMapResultDef: Deferred<Pair<Boolean, Any?>?> =
                async {
                    // editMap is read again here; if it is null, the map result is null and counts
                    // as a failure below.
                    val bitmap = uiState.value.editMap ?: return@async null
                    httpDataSource.uploadMap(
                        bitmap = bitmap,
                        x = equipment.equipmentid,
                        y = mapItem.filenum,
                        id = mapItem.mapid
                    )
                }
            val uploadMapResult: Pair<Boolean, Any?>? = uploadEditMapResultDef.await()
            //上传成功后通知地图更新
            if (uploadMapResult != null && uploadMapResult.first && uploadMapResult.second != null) {
                val newMapItem =
                    mapItem.copy(
                        url = uploadMapResult.second.toString()
                    )
                SharedFlowBus.getFlow(MapListItem::class.java).tryEmit(newMapItem)
            }
            setLoading(false)
            // The screen closes only when both uploads succeed; otherwise it stays open with the
            // edits kept, so the user can retry.
            if (upLoadPointResult && uploadMapResult != null && uploadMapResult.first) {
                ToastUtils.showResourceToast(R.string.save_success)
                RouteNavigatorImpl.popBackStack()
            }
        }
    }

    /**
     * 轮廓检测：对编辑区图片进行检测，检测成功返回对应的bitmap，否则返回Null
     */
    suspend fun contourDetection(point: Point): Bitmap? {
        var inputMat: Mat? = null
        var outputMat: Mat? = null
        var thresholdImage: Mat? = null
        var erodedMat: Mat? = null
        var dilatedMat: Mat? = null
        var kernel: Mat? = null
        var grayMat: Mat? = null
        var resultBitmap: Bitmap? = null
        setLoading(true)
        return coroutineScope {
            try {
                inputMat = Mat()
                Utils.bitmapToMat(uiState.value.editMap, inputMat)
                grayMat = Mat()
                Imgproc.cvtColor(inputMat, grayMat, Imgproc.COLOR_BGR2GRAY)
                // Mat.get takes row then column, so y comes first; the result holds one value per
                // channel.
                val gray = grayMat!![point.y.toInt(), point.x.toInt()]
                // Only bright pixels start a fill: gray 200 continues, while gray 100 skips
                // processing and returns null.
                if (gray[0] > 125.0) {
                    outputMat = Mat(inputMat!!.rows(), inputMat!!.cols(), CvType.CV_8UC1)
                    thresholdImage = Mat()
                    // THRESH_TRUNC caps every value above 160 at 160; the 230 max value has no
                    // effect in this mode.
                    Imgproc.threshold(
                        inputMat,
                        thresholdImage,
                        160.0,
                        230.0,
                        Imgproc.THRESH_TRUNC
                    )
                    erodedMat = Mat()
                    dilatedMat = Mat()
                    kernel = Imgproc.getStructuringElement(
                        Imgproc.CV_SHAPE_RECT,
                        Size(3.0, 3.0)
                    )
                    // Eroding and then dilating with the same 3×3 rectangle is an opening, which
                    // removes small bright specks before the fill.
                    Imgproc.erode(thresholdImage, erodedMat, kernel)
                    Imgproc.dilate(erodedMat, dilatedMat, kernel)
                    Imgproc.cvtColor(dilatedMat, outputMat, Imgproc.COLOR_BGR2GRAY)
                    // 从点击的点开始填充连通区域
                    Imgproc.floodFill(
                        outputMat,
                        Mat(),
                        point,
                        Scalar(255.0)
                    )
                    // The bitmap matches the Mat's size, which matToBitmap requires.
                    resultBitmap = Bitmap.createBitmap(
                        outputMat!!.width(),
                        outputMat!!.height(),
                        Bitmap.Config.RGB_565
                    )
                    Utils.matToBitmap(outputMat, resultBitmap)
                }
            } catch (e: Exception) {
                LogUtils.errorAtCaller(e.message)
            } finally {
                // Native Mat memory is freed in every outcome, and loading is cleared here for
                // both the success and the failure paths.
                inputMat?.release()
                grayMat?.release()
                outputMat?.release()
                thresholdImage?.release()
                erodedMat?.release()
                dilatedMat?.release()
                kernel?.release()
                setLoading(false)
            }
            resultBitmap
        }
    }

    /**
     * Dividing by map.scale turns a view offset into map pixels; with scale 2, offset (300, 150)
     * becomes point (150, 75).
     */
    fun clickMap(offset: Offset) {
        val map: MapConfigFile = uiState.value.mapConfigFile!!
        var x: Double = (offset.x / map.scale).toDouble()
        var y: Double = (offset.y / map.scale).toDouble()
        val point = Point(x, y)
        // Taps outside the map's width and height are ignored, with no state change.
        if (point.x !in 0.0..map.mapWidth.toDouble()
            || point.y !in 0.0..map.mapHeight.toDouble()
        ) {
            //检测不通过
            return
        }
        viewModelScope.launch {
            // A null result leaves the previous bitmap and point unchanged. A successful result
            // replaces editMap, so the next tap is detected on the already processed image.
            val detectMapBitmap = contourDetection(point)
            if (detectMapBitmap != null) {
                mutableState.update {
                    it.copy(
                        editMap = detectMapBitmap,
                        referencePoint = point
                    )
                }
            }
        }
    }

    /**
     * The initial state has no bitmap, config or point until the loads in init finish.
     */
    override fun createState(): SelectAreaWorkUiState {
        return SelectAreaWorkUiState()
    }
}
