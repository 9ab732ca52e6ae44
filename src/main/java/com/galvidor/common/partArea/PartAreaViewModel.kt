/*
 * Loads a device's current map image and its YAML map config, fetches the stored areas and map
 * points, and lets the user draw dividing paths that split the map into new areas before uploading
 * them. The bitmap is first cleaned with OpenCV and flood-filled from the config's reference
 * point. Each saved path is then drawn in black onto a gray copy, and the contours that no longer
 * match any contour of the undrawn map become the new areas. Several lists inside the UI state are
 * mutated in place, so each such change also bumps a time field to make the state flow emit.
 * loadMapInfo must wait for the bitmap job before detectContours, and computeAreaInfo needs both
 * the bitmap and a loaded map config.
 */
package com.galvidor.common.partArea

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Region
import android.text.TextUtils
import android.util.Size
import androidx.compose.ui.geometry.Offset
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import screen.AppContext
import app.bus.SharedFlowBus
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AreaBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PartAreaEditType
import com.galvidor.bean.PathData
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.common.map.edit.PointDataChange
import com.galvidor.navigation.AppRouter
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.opencv.imgproc.Moments
import coil.request.CachePolicy
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

@HiltViewModel
class PartAreaViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : BaseViewModel<PartAreaUiState>() {

    /**
     * Navigation must supply a HomeEquipmentBean under the "equipment" key, or construction fails
     * with IllegalStateException. The map URL, map id, serial and equipment id used by every
     * request come from it.
     */
    private val equipment: HomeEquipmentBean =
        savedStateHandle.get<HomeEquipmentBean>("equipment")
            ?: throw IllegalStateException("Required value was null.")

    override fun createState(): PartAreaUiState = PartAreaUiState()

    /**
     * Snapshot of the areas loaded from the server when the screen opens. drawAreaBitmap uses the
     * endpoints of its first entry as base paths, and deleteOrigAreaInfo clears it so those paths
     * stop being drawn.
     */
    private val areaList = mutableListOf<AreaBean>()

    /**
     * Kept so loadMapInfo can join it and be sure scaleBitmap is set before detectContours runs.
     */
    private var origMapJob: Job? = null

    init {
        initState()
    }

    /**
     * Both loads start at once in viewModelScope. Only the last step of loadMapInfo waits for the
     * image.
     */
    private fun initState() {
        mutableState.update { it.copy(homeEquipmentBean = equipment) }
        loadOrigMapBitmap()
        loadMapInfo()
    }

    private fun loadOrigMapBitmap() {
        origMapJob = viewModelScope.launch {
            // The memory cache is off and hardware bitmaps are disallowed so each load yields a
            // fresh software bitmap whose pixels Utils.bitmapToMat can read. RGB_565 halves the
            // memory of ARGB_8888.
            val request = ImageRequest.Builder(AppContext.get())
                .data(equipment.curMapUrl)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .allowHardware(false)
                .build()
            val result = AppContext.get().imageLoader.execute(request)
            // On failure scaleBitmap stays null, and computeAreaInfo, detectContours and
            // toAreaJson then do nothing or return early.
            if (result is SuccessResult) {
                mutableState.update { it.copy(scaleBitmap = result.drawable.toBitmap()) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the state's references to the large bitmaps when the view model goes away.
        mutableState.update { it.copy(editMap = null, scaleBitmap = null) }
    }

    /**
     * Compares the contours of the current map with the contours of the same map after all paths
     * are drawn on it. Each drawn-map contour that matches none of the originals is a new area.
     * For example, a room cut by one line yields two contours that each differ in shape from the
     * room, so both are kept, while untouched rooms match their originals and are dropped. The
     * kept contours replace areaInfoList, carrying newEndPoints as their endpoints.
     */
    fun computeAreaInfo() {
        uiState.value.scaleBitmap ?: return
        val beforeContours = extractContours(uiState.value.scaleBitmap!!)
        val exitContours =
            extractContours(drawAreaBitmap())
        val contours = mutableListOf<MatOfPoint>()
        exitContours.forEach { outerItem ->
            var shouldAdd = true
            // 检查该轮廓是否与BeforePath中的任何一个相似
            beforeContours.forEach { innerItem ->
                val matchRatio = Imgproc.matchShapes(outerItem, innerItem, Imgproc.CONTOURS_MATCH_I1, 0.0)
                // CONTOURS_MATCH_I1 compares Hu moments and returns 0 for identical shapes, so
                // 0.01 or less counts as the same region.
                if (matchRatio <= 0.01) {
                    // 如果找到相似的，则标记为不添加
                    shouldAdd = false
                    // This only ends the current lambda call, so the remaining originals are still
                    // compared, but shouldAdd stays false.
                    return@forEach
                }
            }
            // 如果没有找到相似的，添加到contours
            if (shouldAdd) {
                contours.add(outerItem)
            }
        }
        (uiState.value.areaDataFlow.areaInfoList as MutableList).clear()
        (uiState.value.areaDataFlow.areaInfoList as MutableList).addAll(
            buildAreaBeans(
                contours,
                uiState.value.mapConfigFile,
                uiState.value.newEndPoints
            )
        )
        // The list above is mutated in place, so the old and new state share it and compare equal.
        // Changing time forces the state flow to emit.
        mutableState.update {
            it.copy(areaDataFlow = it.areaDataFlow.copy(time = System.currentTimeMillis()))
        }
    }

    /**
     * 使用 OpenCV 的区域检测
     * 通过阈值处理、形态学操作和漫水填充处理地图图像
     */
    fun detectContours(mapConfigFile: MapConfigFile) {
        // Needs a reference point with at least two values and a loaded bitmap. Otherwise the
        // method only clears the loading flag.
        if (mapConfigFile.referPoint != null) {
            val referPoint = mapConfigFile.referPoint!!
            if (referPoint.size >= 2 && uiState.value.scaleBitmap != null) {
                var src: Mat? = null
                var thresholded: Mat? = null
                var firstPass: Mat? = null
                var secondPass: Mat? = null
                var kernel: Mat? = null
                var gray: Mat? = null
                try {
                    // The x and y of this result serve below as the flood-fill seed in the scaled
                    // bitmap's pixel space.
                    val coordinate =
                        ConvertUtils.referPointToWorld(mapConfigFile, uiState.value.bitmapScaleValue)
                    // Step 1: 转换 Bitmap 为 Mat
                    src = Mat()
                    Utils.bitmapToMat(uiState.value.scaleBitmap, src)
                    // Step 2: 阈值处理
                    thresholded = Mat()
                    // THRESH_TRUNC caps each value above 220 at 220 and ignores the 230 max, so
                    // 250 becomes 220 while 100 stays 100.
                    Imgproc.threshold(
                        src,
                        thresholded,
                        220.0,
                        230.0,
                        Imgproc.THRESH_TRUNC
                    )
                    // Step 3: 使用 3x3 矩形核进行两次形态学操作
                    firstPass = Mat()
                    secondPass = Mat()
                    kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, org.opencv.core.Size(3.0, 3.0))
                    // Erosion followed by dilation with the same 3x3 kernel is a morphological
                    // opening, which removes specks thinner than the kernel while keeping larger
                    // shapes.
                    Imgproc.erode(thresholded, firstPass, kernel)
                    Imgproc.dilate(firstPass, secondPass, kernel)
                    // Step 4: 转换为灰度图像并从参考点漫水填充
                    gray = Mat()
                    Imgproc.cvtColor(secondPass, gray, Imgproc.COLOR_BGR2GRAY)
                    // An empty mask lets floodFill allocate its own. With the default zero
                    // tolerances only pixels connected to the seed that have exactly the seed's
                    // gray value turn 255.
                    Imgproc.floodFill(
                        gray,
                        Mat(),
                        Point(coordinate.x.toDouble(), coordinate.y.toDouble()),
                        Scalar(255.0)
                    )
                    val mutableBitmap =
                        Bitmap.createBitmap(gray.width(), gray.height(), Bitmap.Config.RGB_565)
                    Utils.matToBitmap(gray, mutableBitmap)
                    // The filled image replaces scaleBitmap, so every later extractContours and
                    // drawAreaBitmap call works on it.
                    mutableState.update { it.copy(scaleBitmap = mutableBitmap) }
                } catch (e: Exception) {
                    LogUtils.errorAtCaller(e.message)
                } finally {
                    // The finally block clears loading and frees the native memory held by each
                    // Mat, whether or not a step threw.
                    applyLoading(false)
                    src?.release()
                    gray?.release()
                    thresholded?.release()
                    firstPass?.release()
                    kernel?.release()
                    secondPass?.release()
                }
                // Returning here skips the final applyLoading, which the finally block has already
                // done.
                return
            }
        }
        applyLoading(false)
    }

    /**
     * Stores the in-progress points, with the current scale, as one more saved path and then
     * recomputes the areas. setEditType(None) puts in a new empty point list instead of clearing
     * the old one, so the list now held by the PathData stays intact.
     */
    fun saveChange() {
        if (uiState.value.pointChange.pointInfoList.isEmpty()) {
            return
        }
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            (uiState.value.savedPathData.pathListInfo as MutableList).add(
                PathData(
                    pathPoint = uiState.value.pointChange.pointInfoList,
                    scale = uiState.value.scale
                )
            )
            setEditType(PartAreaEditType.None)
            computeAreaInfo()
            applyLoading(false)
        }
    }

    /**
     * These regions are the hit areas that updateSelectedArea tests taps against.
     */
    fun setExcludeRegions(regionList: List<Region>) {
        mutableState.update { it.copy(regions = regionList) }
    }

    /**
     * For each contour larger than 400 bitmap pixels this builds an AreaBean. The centroid comes
     * from the moments, and the vertices are mapped twice: to screen space by multiplying by scale
     * / bitmapScaleValue, and to world space by dividing by bitmapScaleValue and then calling
     * pixelToWorld. With scale 1.5 and bitmapScaleValue 2, vertex (200,100) becomes screen
     * (150,75) and pixelToWorld receives (100,50). Every bean receives the same savedScaleData as
     * its endpoints.
     */
    fun buildAreaBeans(contours: List<MatOfPoint>, mapConfigFile: MapConfigFile, savedScaleData: List<List<List<Float>>>): List<AreaBean> {
        val areaList = mutableListOf<AreaBean>()
        contours.forEach { contour ->
            val endPoints = contour.toList()
            val hullIndices = MatOfInt()
            Imgproc.convexHull(contour, hullIndices)
            val m: Moments = Imgproc.moments(contour)
            // 计算质心 cx, cy
            val cx = (m.m10 / m.m00).toInt()
            val cy = (m.m01 / m.m00).toInt()
            var center = Point(cx.toDouble(), cy.toDouble())
            // 质心不在轮廓内时，改用轮廓上离质心最近的顶点
            if (!(Imgproc.pointPolygonTest(MatOfPoint2f(*contour.toArray()), center, false) >= 0.0)) {
                center = nearestPoint(contour.toArray(), center)
            }
            val area = Imgproc.contourArea(contour)
            if (area > 400) {
                val screenData = mutableListOf<PointF>()
                val endpoints = mutableListOf<PointF>()
                endPoints.forEach {
                    val point2 = PointF(
                        it.x.toFloat() * mapConfigFile.scale / uiState.value.bitmapScaleValue,
                        it.y.toFloat() * mapConfigFile.scale / uiState.value.bitmapScaleValue
                    )
                    endpoints.add(point2)
                    screenData.add(
                        ConvertUtils.pixelToWorld(
                            mapConfigFile, PointF(
                                (it.x / uiState.value.bitmapScaleValue).toFloat(),
                                it.y.toFloat() / uiState.value.bitmapScaleValue
                            )
                        ),
                    )
                }
                val worldCenter = ConvertUtils.pixelToWorld(
                    mapConfigFile,
                    PointF(
                        (center.x / uiState.value.bitmapScaleValue).toFloat(),
                        (center.y / uiState.value.bitmapScaleValue).toFloat()
                    )
                )
                // The world vertices are stored as [x, y] pairs so Gson writes the contour as
                // nested arrays.
                val saveArea = mutableListOf<MutableList<Float>>()
                screenData.forEach {
                    val arr = mutableListOf<Float>()
                    arr.add(it.x)
                    arr.add(it.y)
                    saveArea.add(arr)
                }
                val mapid = equipment.curMapid
                // isNew is always true for beans built here, unlike the beans fetched in
                // loadMapInfo.
                val areaInfo = AreaBean(
                    area = area.toFloat(),
                    center = listOf(worldCenter.x, worldCenter.y),
                    contour = saveArea,
                    endpoints = savedScaleData,
                    centerScreen = PointF(
                        center.x.toFloat() * mapConfigFile.scale / uiState.value.bitmapScaleValue,
                        center.y.toFloat() * mapConfigFile.scale / uiState.value.bitmapScaleValue
                    ),
                    contourScreen = endpoints,
                    mapCode = mapConfigFile.mapCode,
                    mapid = mapid,
                    isNew = true
                )
                areaList.add(areaInfo)
            }
        }
        return areaList
    }

    fun setBitmap(image: Bitmap?) {
        mutableState.update {
            it.copy(editMap = image)
        }
    }

    /**
     * Code 10005 is rethrown as OnlineException, so it goes through the catch and dealException.
     * Other codes go to handleError. Only code 10000 clears the local areas, and clearing areaList
     * means drawAreaBitmap no longer draws the old endpoints.
     */
    fun deleteOrigAreaInfo() {
        viewModelScope.launch {
            LogUtils.d("HttpDataSource", "deleteAreaData")
            val response: CommonEmptyResponse? = try {
                val baseResponse =
                    EmptyResponseRequest(true, AreaDeleteInit(equipment.curMapid, equipment.equipmentid)).post()
                if (baseResponse.code == 10005) {
                    throw OnlineException(code = baseResponse.code, msg = baseResponse.msg)
                }
                ToastUtils.handleError(baseResponse.code, baseResponse.msg, baseResponse)
                baseResponse
            } catch (e: Exception) {
                e.message?.let {
                    LogUtils.errorAtCaller(it)
                }
                httpDataSource.dealException(e)
                null
            }
            if (response != null && response.code == 10000) {
                postUpdateEvent()
                mutableState.update {
                    it.copy(areaDataFlow = AreaDataChange(ArrayList()))
                }
                areaList.clear()
            }
        }
    }

    /**
     * An empty result from toAreaJson means there is nothing to send. The screen then reports
     * success and closes without any request.
     */
    fun uploadAreaData() {
        applyLoading(true)
        viewModelScope.launch {
            val areaInfo = toAreaJson()
            if (areaInfo.isEmpty()) {
                ToastUtils.showResourceToast(R.string.save_success)
                applyLoading(false)
                AppRouter.navigateBack()
                return@launch
            }
            val response: CommonEmptyResponse? = try {
                if (NetworkUtils.hasInternet()) {
                    // The contours are sent as one JSON string, and the two ids are sent as
                    // strings.
                    val baseResponse = postCommonEmpty(true) {
                        url = "company/companyAreaData/save"
                        putParam("contours", areaInfo)
                        putParam("equipmentid", equipment.equipmentid.toString())
                        putParam("mapid", equipment.curMapid.toString())
                    }
                    if (baseResponse.code == 10005) {
                        throw OnlineException(code = baseResponse.code, msg = baseResponse.msg)
                    }
                    ToastUtils.handleError(baseResponse.code, baseResponse.msg, baseResponse)
                    baseResponse
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }
            } catch (e: Exception) {
                e.message?.let {
                    LogUtils.errorAtCaller(it)
                }
                dealException(e)
                null
            }
            // Loading ends before the result is checked, so a failed save leaves the user on the
            // screen with the spinner hidden.
            applyLoading(false)
            // Only code 10000 counts as saved. Listeners are then notified and the screen closes.
            if (response != null && response.code == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                postUpdateEvent()
                AppRouter.navigateBack()
            }
        }
    }

    /**
     * The point list is changed in place, so the time bump is what makes the new state differ from
     * the old one.
     */
    fun addPathPoint(offSet: Offset) {
        (uiState.value.pointChange.pointInfoList as MutableList).add(offSet)
        mutableState.update { it.copy(pointChange = it.pointChange.copy(time = System.currentTimeMillis())) }
    }

    /**
     * Once areas have been computed, they are serialized as they are. Otherwise the contours of
     * the current bitmap are turned into beans with no endpoints. "" is returned when there is no
     * bitmap or no contour, and uploadAreaData treats that as nothing to save.
     */
    fun toAreaJson(): String {
        if (uiState.value.areaDataFlow.areaInfoList.isEmpty()) {
            uiState.value.scaleBitmap ?: return ""
            val bitmap = uiState.value.scaleBitmap ?: return ""
            val contours = extractContours(bitmap)
            if (contours.isEmpty()) {
                return ""
            }
            return Gson().toJson(buildAreaBeans(contours, uiState.value.mapConfigFile, mutableListOf()))
        } else {
            return Gson().toJson(uiState.value.areaDataFlow.areaInfoList)
        }
    }

    /**
     * 绘制区域 Bitmap
     */
    fun drawAreaBitmap(): Bitmap {
        // Works on a gray copy of scaleBitmap. newEndPoints is rebuilt on every call from the
        // first loaded area's endpoints plus each saved path, so repeated calls do not pile up
        // duplicates.
        val originalMap = Mat()
        Utils.bitmapToMat(uiState.value.scaleBitmap, originalMap)
        val clone = Mat()
        // Dividing by this ratio reverses the screen mapping in buildAreaBeans. With scale 1.5 and
        // bitmapScaleValue 2 the ratio is 0.75, so offset (150,75) maps back to pixel (200,100).
        val bitmapScale = uiState.value.mapConfigFile.scale / uiState.value.bitmapScaleValue
        Imgproc.cvtColor(originalMap, clone, Imgproc.COLOR_BGR2GRAY)
        (uiState.value.newEndPoints as MutableList).clear()
        if (areaList.isNotEmpty()) {
            (uiState.value.newEndPoints as MutableList).addAll(areaList[0].endpoints)
        }
        if (uiState.value.savedPathData.pathListInfo.isNotEmpty()) {
            uiState.value.savedPathData.pathListInfo.forEach { pathData ->
                val pathPoints = mutableListOf<List<Float>>()
                pathData.pathPoint.forEach { offSet ->
                    val endPoint = arrayOf(offSet.x / bitmapScale, offSet.y / bitmapScale)
                    pathPoints.add(listOf(*endPoint))
                }
                (uiState.value.newEndPoints as MutableList).add(pathPoints)
            }
        }
        uiState.value.newEndPoints.forEach { newEndPoints ->
            val color = Scalar(0.0, 0.0, 0.0)
            newEndPoints.forEachIndexed { index, floats ->
                if (index + 1 != newEndPoints.size) {
                    Imgproc.line(
                        clone,
                        Point(
                            floats[0].toDouble(),
                            floats[1].toDouble()
                        ),
                        Point(
                            newEndPoints[index + 1][0].toDouble(),
                            newEndPoints[index + 1][1].toDouble()
                        ),
                        color,
                        2
                    )
                }
            }
        }
        // The output has the source's size. Both Mats are released, and the returned bitmap
        // belongs to the caller.
        val mutableBitmap = Bitmap.createBitmap(originalMap.cols(), originalMap.rows(), Bitmap.Config.RGB_565)
        Utils.matToBitmap(clone, mutableBitmap)
        originalMap.release()
        clone.release()
        return mutableBitmap
    }

    /**
     * removeSelectedPoint reads this index, and values outside the point list are ignored there.
     */
    fun setSelectedIndex(index: Int) {
        mutableState.update { it.copy(selectedIndex = index) }
    }

    /**
     * Removes the most recent saved path and recomputes the areas. With no saved paths it does
     * nothing.
     */
    fun rollBackPath() {
        if (uiState.value.savedPathData.pathListInfo.isEmpty()) {
            return
        }
        viewModelScope.launch {
            applyLoading(true)
            val pathDataList = uiState.value.savedPathData.pathListInfo as MutableList
            pathDataList.removeAt(pathDataList.lastIndex)
            setEditType(PartAreaEditType.None)
            computeAreaInfo()
            applyLoading(false)
        }
    }

    fun removeSelectedPoint() {
        // Guards both ends, so an index of -1 or one past the end leaves the list unchanged.
        if (uiState.value.selectedIndex >= 0 &&
            uiState.value.selectedIndex < uiState.value.pointChange.pointInfoList.size
        ) {
            (uiState.value.pointChange.pointInfoList as MutableList).removeAt(uiState.value.selectedIndex)
            mutableState.update { it.copy(pointChange = it.pointChange.copy(time = System.currentTimeMillis())) }
        }
    }


    /**
     * 在多边形顶点中查找离给定点最近的顶点
     * @param polygon 多边形顶点列表
     * @param point 要计算的点
     * @return 离该点最近的顶点
     */
    fun nearestPoint(polygon: Array<Point>, point: Point): Point {
        // A linear scan by Euclidean distance in which ties keep the earlier vertex. An empty
        // array returns Point(), which is (0,0).
        var nearestPoint = Point()
        var minDistance = Double.MAX_VALUE

        for (vertex in polygon) {
            val distance = sqrt((vertex.x - point.x).pow(2.0) + (vertex.y - point.y).pow(2.0))
            if (distance < minDistance) {
                nearestPoint = vertex
                minDistance = distance
            }
        }
        return nearestPoint
    }


    /**
     * Leaving editing discards the points not yet saved by swapping in a new list with a new time,
     * and only then sets the mode.
     */
    fun setEditType(editType: PartAreaEditType) {
        if (editType == PartAreaEditType.None) {
            mutableState.update {
                it.copy(
                    pointChange = it.pointChange.copy(
                        pointInfoList = mutableListOf(),
                        time = System.currentTimeMillis()
                    )
                )
            }
        }
        mutableState.update { it.copy(editType = editType) }
    }

    /**
     * ScreenUtils.selectAreaAt finds the area whose region contains the tap and returns a new
     * AreaDataChange, which becomes the state.
     */
    fun updateSelectedArea(offset: Offset) {
        mutableState.update {
            it.copy(
                areaDataFlow = ScreenUtils.selectAreaAt(
                    uiState.value.regions,
                    offset,
                    uiState.value.areaDataFlow
                )
            )
        }
    }

    /**
     * If the index is out of range, removeAt throws before changing anything, so the list stays as
     * it was and the error is only logged.
     */
    fun updatePoint(index: Int, offSet: Offset) {
        try {
            val pathPoint = uiState.value.pointChange.pointInfoList as MutableList
            pathPoint.removeAt(index)
            pathPoint.add(index, offSet)
            mutableState.update {
                it.copy(pointChange = PointDataChange(pointInfoList = pathPoint, time = System.currentTimeMillis()))
            }
        } catch (e: Exception) {
            LogUtils.errorAtCaller(e.message)
        }
    }

    /**
     * Runs in this order: download and parse the YAML config, complete its image info, save it,
     * fetch the areas and the points, publish them in one state update, and finally wait for the
     * bitmap and preprocess it. A null config ends the load with the loading flag cleared.
     */
    private fun loadMapInfo() {
        viewModelScope.launch {
            val serial = equipment.serial
            val mapid = equipment.curMapid
            val mapUrl = equipment.curMapUrl
            LogUtils.d("HttpDataSource", "downloadYaml")
            val yamlConfig = try {
                val yamlString = YamlDownload(serial, mapid).downloadYaml()
                if (!TextUtils.isEmpty(yamlString)) {
                    // SafeConstructor limits YAML to plain maps, lists and scalars. The Gson round
                    // trip then maps those keys onto MapConfigFile's fields.
                    val yamlInfo: Map<*, *> = Yaml(SafeConstructor(LoaderOptions())).load(yamlString)
                    val jsonString = Gson().toJson(yamlInfo)
                    Gson().fromJson(jsonString, MapConfigFile::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.message?.let {
                    LogUtils.errorAtCaller(it)
                }
                null
            }
            val mapConfigFile = when {
                yamlConfig == null -> null
                // When the config lacks image info, the image is downloaded only to read its size,
                // and the config is kept only if loadImageOrig accepts that size.
                !yamlConfig.imageInfoEmpty() -> {
                    yamlConfig.updateMapInfo()
                    yamlConfig
                }
                else -> {
                    LogUtils.d("HttpDataSource", "downloadImage")
                    val imageSize = try {
                        val stream = ImageDownload(mapUrl).download()
                        if (stream != null) {
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds the decode returns no bitmap but fills
                            // outWidth and outHeight, so no pixel memory is spent.
                            options.inJustDecodeBounds = true
                            stream.use { BitmapFactory.decodeStream(it, null, options) }
                            Size(options.outWidth, options.outHeight)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.message?.let {
                            LogUtils.errorAtCaller(it)
                        }
                        null
                    }
                    if (yamlConfig.loadImageOrig(imageSize) == null) null else yamlConfig
                }
            }?.also {
                // Only a non-null config reaches the database.
                DbHelper.setMapConfig(it)
            }
            if (mapConfigFile == null) {
                applyLoading(false)
                return@launch
            }
            LogUtils.d("HttpDataSource", "getPreferenceAreaBeanList")
            val areaResponse: MapAreaResponse? = try {
                val response =
                    MapAreaRequest(true, AreaListInit(equipment.curMapid, equipment.equipmentid)).post()
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.handleError(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let {
                    LogUtils.errorAtCaller(it)
                }
                httpDataSource.dealException(e)
                null
            }
            // 将区域的世界坐标转换为屏幕坐标
            val areaData = areaResponse?.data
            // World-to-screen conversion needs an origin with at least two values. Without one, or
            // with no data, the area list is empty.
            val areaBeans: MutableList<AreaBean> = if (areaData.isNullOrEmpty()) {
                mutableListOf()
            } else if (mapConfigFile.origin.size < 2) {
                mutableListOf()
            } else {
                for (bean in areaData) {
                    for (point in bean.contour) {
                        // The converted points are appended to each bean's own contourScreen list.
                        bean.contourScreen.add(ConvertUtils.worldToScreen(mapConfigFile, point[0], point[1]))
                    }
                    bean.centerScreen =
                        ConvertUtils.worldToScreen(mapConfigFile, bean.center[0], bean.center[1])
                }
                areaData.toMutableList()
            }
            run {
                LogUtils.d("HttpDataSource", "getMapPointData")
                val pointResponse: RequestMapPoint? = try {
                    val response =
                        MapPointRequest(true, HotelPointListInit(equipment.curMapid, equipment.equipmentid)).post()
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let {
                        LogUtils.errorAtCaller(it)
                    }
                    httpDataSource.dealException(e)
                    null
                }
                // 转换点位坐标，并去掉参考点
                val pointData = pointResponse?.data
                // Points with a blank coordinate are kept without a coordinateBean. Points whose
                // coordinate has fewer than three values keep whatever coordinateBean they already
                // had.
                val mapPoints: MutableList<MapPointBean> = if (pointData.isNullOrEmpty()) {
                    mutableListOf()
                } else if (mapConfigFile.origin.size < 2) {
                    mutableListOf()
                } else {
                    for (bean in pointData) {
                        if (!bean.coordinate.isBlank()) {
                            val coordinate = bean.convertCoordinateBean()
                            if (coordinate.size < 3) {
                                continue
                            }
                            val screenPoint =
                                ConvertUtils.worldToScreen(mapConfigFile, coordinate[0], coordinate[1])
                            // The third value is an angle in radians, so 1.5708 becomes about 90
                            // degrees.
                            val angle = Math.toDegrees(coordinate[2].toDouble()).toFloat()
                            bean.coordinateBean = Coordinate(screenPoint.x, screenPoint.y, angle)
                        }
                    }
                    // Points of the reference type are left out of the list.
                    pointData.filter { it.pointType != PointType.PointReference.pointType }.toMutableList()
                }
                // Config, points and areas are published in a single update, so observers never
                // see one without the others.
                mutableState.update { state ->
                    state.copy(
                        mapConfigFile = mapConfigFile,
                        mapPointList = mapPoints,
                        areaDataFlow = AreaDataChange(areaBeans)
                    )
                }
            }
            // Copies the areas just published, which become the base paths for drawAreaBitmap.
            areaList.clear()
            areaList.addAll(uiState.value.areaDataFlow.areaInfoList)
            // If the image load failed, scaleBitmap is still null after the join, and
            // detectContours only clears loading.
            origMapJob?.join()
            // The OpenCV work runs on the IO dispatcher instead of the dispatcher viewModelScope
            // uses.
            withContext(Dispatchers.IO) {
                detectContours(mapConfigFile)
            }
        }
    }

    private fun postUpdateEvent() {
        // Emits without suspending, for any screen collecting the "UPDATE_AREA" flow.
        SharedFlowBus.getStringFlow("UPDATE_AREA").tryEmit("UPDATE_AREA")
    }

    private fun applyLoading(isLoading: Boolean) {
        mutableState.update { it.copy(isLoading = isLoading) }
    }

    /**
     * 从 Bitmap 中提取轮廓（同步运行）
     */
    fun extractContours(originalMap: Bitmap, area: Float = 500f): List<MatOfPoint> {
        // The returned MatOfPoint objects are not released here, because the caller uses them
        // after this returns.
        val hierarchy = Mat()
        val sourceMap = Mat()
        val contours = mutableListOf<MatOfPoint>()
        var clone: Mat? = null
        var binarized: Mat? = null
        try {
            val foundContours = mutableListOf<MatOfPoint>()
            foundContours.clear()
            Utils.bitmapToMat(originalMap, sourceMap)
            clone = Mat()
            Imgproc.cvtColor(sourceMap, clone, Imgproc.COLOR_BGR2GRAY)
            binarized = Mat(sourceMap.rows(), sourceMap.cols(), CvType.CV_8UC1)
            // THRESH_TOZERO sets every value at or below 220 to 0 and keeps the rest, so 240 stays
            // 240 and 200 becomes 0. Only near-white free space is left.
            Imgproc.threshold(clone, binarized, 220.0, 230.0, Imgproc.THRESH_TOZERO)
            // RETR_TREE returns nested boundaries too, and CHAIN_APPROX_SIMPLE keeps only the
            // endpoints of straight runs.
            Imgproc.findContours(
                binarized,
                foundContours,
                hierarchy,
                Imgproc.RETR_TREE,
                Imgproc.CHAIN_APPROX_SIMPLE
            )
            val contoursList = mutableListOf<MatOfPoint>()
            for (contour in foundContours) {
                // Contours smaller than area, 500 pixels by default, are dropped. At that default,
                // each contour kept here also passes the 400 pixel check in buildAreaBeans.
                if (Imgproc.contourArea(contour) >= area) {
                    contoursList.add(contour)
                }
            }

            // 按面积从大到小排序
            val sortedContours = contoursList.map { Imgproc.contourArea(it) }
                .withIndex()
                .sortedByDescending { it.value }
                .map { it.index }
                .map { contoursList[it] }

            // 跳过首个点落在已保留轮廓内部的轮廓
            sortedContours.forEach { contour ->
                if (contours.none { previous ->
                        val previous2f = MatOfPoint2f()
                        previous.convertTo(previous2f, CvType.CV_32F)
                        // A result above 0 means strictly inside, so a first vertex lying on a
                        // kept contour's edge does not exclude the contour. With largest first, a
                        // 10000-pixel room is kept and an 800-pixel obstacle outline inside it is
                        // dropped.
                        val inside = Imgproc.pointPolygonTest(previous2f, contour.toArray()[0], false) > 0.0
                        previous2f.release()
                        inside
                    }) {
                    contours.add(contour)
                }
            }
        } catch (e: Exception) {
            // After an exception, whatever contours were kept up to that point are returned, which
            // can be none.
            LogUtils.errorAtCaller(e.message)
        } finally {
            hierarchy.release()
            binarized?.release()
            clone?.release()
            sourceMap.release()
        }
        return contours
    }
}
