/*
 * Records the path a device reports over a stored map and burns it into the map image for upload.
 * The map config is fetched first. Once it arrives, a loop asks the device for its position every
 * second. Each reply in onMarkPoint moves the device marker and, while stoking, extends the
 * current stroke. commitStokingPoints moves that stroke into the saved paths, and saveBitmap draws
 * every saved path onto the downloaded map, uploads the result and broadcasts the new URL. The
 * point lists inside the state are mutated in place, so a later state update with a new time or
 * position is what makes observers see the change.
 */
package com.galvidor.common.map.remoteStoking

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Environment

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapEditType
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MqttMarkPointBean
import com.galvidor.bean.StokingStatus
import com.galvidor.utils.CacheUtils
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.BitmapUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils

import app.bus.SharedFlowBus
import app.utils.image.ImageDraw

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RemoteStokingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val imageDrawApplier: ImageDraw<Bitmap, MapEditType>,
    private val httpDataSource: HttpDataSource
) : CleanRebootMqttViewModel<RemoteStokingUiState>() {
    /**
     * checkNotNull throws if the navigation argument is absent, so the ViewModel cannot be built
     * without both the map item and the equipment.
     */
    private val mapItem: MapListItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Seeds the state from the navigation arguments before the map load starts, so the first
     * observed state already carries the map item and device model.
     */
    init {
        mutableState.update {
            it.copy(
                mapItem = mapItem,
                productModel = equipment.productModel,
                deviceType = equipment.deviceType
            )
        }
        loadOrigMapBitmap()
    }

    /**
     * Holds the one-second position polling loop; while it is active, revertMarkPointMqtt will not
     * start another.
     */
    private var markPointJob: Job? = null
    /**
     * Pixel coordinates of the device and of its mark point, overwritten on every accepted
     * message.
     */
    private var pointPosition = PointF(0f, 0f)
    private var markPosition = PointF(0f, 0f)

    override fun onCleared() {
        super.onCleared()
        markPointJob?.cancel()
        markPointJob = null
    }

    override fun createState(): RemoteStokingUiState {
        return RemoteStokingUiState()
    }

    fun clearMarkPoints() {
        mutableState.update {
            it.copy(currentStokingData = CurrentStokingData(ArrayList()))
        }
    }

    fun startStoking() {
        // The new empty stroke is stamped with the current time, which makes it differ from the
        // previous empty stroke.
        val newState = StokingStatus.Stoking
        mutableState.update {
            it.copy(stokingStatus = newState, currentStokingData = CurrentStokingData(ArrayList(), System.currentTimeMillis()))
        }
        updateStatus(newState)
    }

    fun updateStatus(status: StokingStatus) {
        mutableState.update {
            it.copy(stokingStatus = status)
        }
    }

    // 处理MQTT设备位置更新逻辑
    override fun onMarkPoint(markPointBean: MqttMarkPointBean, serial: String) {
        super.onMarkPoint(markPointBean, serial)
        // Messages from other devices are dropped, and so is every message while the config id is
        // still 0, since worldToPixel needs the map config to convert coordinates.
        if (serial != equipment.serial || uiState.value.mapConfigFile.id == 0L) return
        viewModelScope.launch {
            pointPosition = ConvertUtils.worldToPixel(
                mapConfigFile = uiState.value.mapConfigFile,
                worldX = markPointBean.x,
                worldY = markPointBean.y
            )
            if (uiState.value.stokingStatus == StokingStatus.Stoking) {
                markPosition = ConvertUtils.worldToPixel(
                    mapConfigFile = uiState.value.mapConfigFile,
                    worldX = markPointBean.markX,
                    worldY = markPointBean.markY
                )
                // The point is appended to the list inside the current state without copying it,
                // so it shows up only when the update below emits a new state.
                uiState.value.currentStokingData.pointInfoList.add(Offset(markPosition.x, markPosition.y))
            }
            mutableState.update {
                it.copy(
                    position = Coordinate(pointPosition.x, pointPosition.y, Math.toDegrees(markPointBean.yaw.toDouble()).toFloat()),
                    lostLocation = 1
                )
            }
        }
    }

    // 循环发送定位消息，关闭界面时取消发送
    fun revertMarkPointMqtt() {
        // Calling this again while a loop runs does nothing, so only one position request goes out
        // per second.
        if (markPointJob?.isActive == true) return
        markPointJob = viewModelScope.launch {
            while (isActive) {
                // Each request asks the device for a mark point, and its reply comes back through
                // onMarkPoint.
                justPublishMsg(equipment.serial) {
                    putParam("type", "markPoint")
                }
                delay(1000)
            }
        }
    }

    fun restartStoking() {
        // The stroke is committed before the points are cleared; clearing first would lose the
        // unsaved stroke.
        commitStokingPoints()
        updateStatus(StokingStatus.Init)
        clearMarkPoints()
    }

    fun resetStokingState() {
        updateStatus(StokingStatus.Init)
        clearMarkPoints()
    }

    // 加载原始地图配置，解析其尺寸等信息
    fun loadOrigMapBitmap() {
        // An already loaded config is kept, so this is safe to call more than once.
        if (uiState.value.mapConfigFile.notEmpty()) return
        viewModelScope.launch {
            // When the server returns no config, the state stays unloaded and polling never
            // starts.
            httpDataSource.getYamlFromServer(mapItem.serial, mapItem.mapid, mapItem.url)
                ?.let { newFile ->
                    mutableState.update {
                        it.copy(
                            containerSize = IntSize(newFile.imageDisplayWidthPx().toInt(), newFile.imageDisplayHeightPx().toInt()),
                            mapConfigFile = newFile
                        )
                    }
                    // revertMarkPointMqtt only launches into viewModelScope, so the loop itself
                    // does not run on the IO dispatcher.
                    withContext(Dispatchers.IO) { revertMarkPointMqtt() }
                }
        }
    }

    // 下载原始地图并在其上绘制已保存的路径
    suspend fun getSavingBitmap(): Bitmap? = withContext(Dispatchers.IO) {
        val url = uiState.value.mapItem.url
        val inputStream = try {
            // Download errors are logged and turn into a null result, so the save is skipped.
            coroutineScope { CoroutineHttp.getInstance().downloadImage(url) }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            return@withContext null
        }
        if (inputStream == null) return@withContext null
        val paths = uiState.value.savedPathData.pathListInfo
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        // The map scale and container size are the values used for the pixel conversion, so the
        // drawn paths line up with where they were shown.
        imageDrawApplier.drawPaths(paths, bitmap, uiState.value.mapConfigFile.scale, uiState.value.containerSize)
    }

    // 保存绘制的路径到bitmap后本地后上传到服务器，清空路径
    fun saveBitmap() {
        // With no committed paths there is nothing to draw, and no request is made.
        if (uiState.value.savedPathData.pathListInfo.isEmpty()) return
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            getSavingBitmap()?.let { bitmap ->
                resetStokingState()
                val cacheDir = CacheUtils.getCacheDirPath(name = Environment.DIRECTORY_PICTURES)
                val bitmapFile = File(cacheDir, "finalCloud.png")
                if (BitmapUtils.saveBitmap(bitmap, bitmapFile)) {
                    val uploadResult = CoroutineHttp.getInstance().form(
                        {
                            setUrl("company/map/upload")
                            putFile("file", bitmapFile)
                            putParam("equipmentid", equipment.equipmentid.toString())
                            putParam("filenum", mapItem.filenum.toString())
                            putParam("mapid", mapItem.mapid.toString())
                        }, CommonEmptyResponse::class.java, true
                    )
                    // The upload counts as successful only for code 10000 with non-null data;
                    // otherwise only a toast is shown and the saved paths are kept.
                    if (uploadResult.code != 10000 || uploadResult.data == null) {
                        ToastUtils.showResourceToast(R.string.upload_failed)
                    } else {
                        mutableState.update { it.copy(mapItem = it.mapItem.copy(url = uploadResult.data!!.toString())) }
                        // The map item with the new URL is broadcast so other observers of the map
                        // list can refresh it.
                        SharedFlowBus.getFlow(MapListItem::class.java).tryEmit(uiState.value.mapItem.copy(url = uploadResult.data!!.toString()))
                        mutableState.update {
                            it.copy(
                                updateMapSucc = true,
                                isLoading = false,
                                savedPathData = SavedStokingDataChange(ArrayList())
                            )
                        }
                        // updateMapSucc stays true for 1.5 seconds before resetEditState clears
                        // it.
                        delay(1500)
                        resetEditState()
                    }
                }
            }
            // Loading is turned off on every path, including a failed download, save or upload.
            mutableState.update {
                it.copy(isLoading = false)
            }
        }
    }

    // 手动重置状态
    fun resetEditState() {
        mutableState.update {
            it.copy(updateMapSucc = false)
        }
    }

    fun commitStokingPoints() {
        if (uiState.value.currentStokingData.pointInfoList.isEmpty()) return
        // This stores the current stroke list object itself. clearMarkPoints later swaps in a new
        // list, so the saved stroke is not emptied.
        mutableState.value.savedPathData.pathListInfo.add(uiState.value.currentStokingData.pointInfoList)
        mutableState.update {
            // Only the time changes, which forces a new state so observers redraw the enlarged
            // path list.
            it.copy(savedPathData = it.savedPathData.copy(time = System.currentTimeMillis()))
        }
    }
}
