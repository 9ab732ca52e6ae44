/*
 * Map repair editor. Once the map config loads, the user picks a tool and taps or drags points
 * that build a live path. Each shape is confirmed into a history of PathData, and corners or
 * records can be undone. Finally the map image is uploaded with the history drawn in. pointChange
 * holds the shape in progress and savedPathData the kept records, and every change stamps a new
 * time. A successful upload replaces the map URL, sends the new item on SharedFlowBus and clears
 * the history.
 */
package com.galvidor.common.map.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.utils.image.ImageDraw
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AddPointData
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapEditType
import com.galvidor.bean.MapListItem
import com.galvidor.bean.PathData
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 修复地图：在地图上擦除、画清扫区域或边界，确认后记入历史，保存时画到原图上并上传。
 * Points and paths are in the pixels of the displayed map (containerSize); the drawer scales the
 * records to the image when it draws them.
 */
@HiltViewModel
class MapFixEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bitmapEdit: ImageDraw<Bitmap, MapEditType>,
    private val repository: HttpDataSource,
) : BaseViewModel<MapFixEditUiState>() {

    /**
     * Both arguments are required; a missing one throws when the view model is created.
     */
    private val mapItem: MapListItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    override fun createState(): MapFixEditUiState = MapFixEditUiState()

    init {
        mutableState.update { it.copy(mapItem = mapItem, isLoading = true) }
        viewModelScope.launch {
            val file = repository.getYamlFromServer(mapItem.serial, mapItem.mapid, mapItem.url)
            mutableState.update {
                // containerSize is the map's display size in pixels, and records later store it as
                // their canvasSize.
                if (file == null) it.copy(isLoading = false) else it.copy(
                    isLoading = false,
                    mapConfigFile = file,
                    scale = file.scale,
                    containerSize = IntSize(file.imageDisplayWidthPx().toInt(), file.imageDisplayHeightPx().toInt()),
                )
            }
        }
    }

    /** Picks a tool (None leaves it); what was being drawn and not confirmed is dropped. */
    fun changeEditType(type: MapEditType) {
        mutableState.update {
            // Switching tools, even to the same one, discards the unconfirmed corners but keeps
            // the history.
            it.copy(mapEditType = type, pointChange = PointDataChange(ArrayList(), Path(), System.currentTimeMillis()))
        }
    }

    /** A tap with the area or border tool adds a corner; the eraser passing over a point erases there. */
    fun onPointHit(offset: Offset) {
        val type = uiState.value.mapEditType
        if (type == MapEditType.None) return
        // Every hit adds a point, for the eraser too, so a drag becomes a chain of circles; the
        // path is rebuilt from scratch each time.
        val points = uiState.value.pointChange.pointInfoList + offset
        mutableState.update { it.copy(pointChange = PointDataChange(points, pathOf(points, type), System.currentTimeMillis())) }
    }

    /** A corner dragged to a new place. */
    fun movePoint(index: Int, offset: Offset) {
        val points = uiState.value.pointChange.pointInfoList.toMutableList()
        // An index from a stale list is ignored.
        if (index !in points.indices) return
        points[index] = offset
        mutableState.update { it.copy(pointChange = PointDataChange(points, pathOf(points, it.mapEditType), System.currentTimeMillis())) }
    }

    /** The eraser lifted: its stroke is kept. */
    fun onPointLeave() {
        if (uiState.value.mapEditType == MapEditType.ERASE) confirmEdit()
    }

    /** A tap with no tool: a map point there offers to be deleted. */
    fun onEraseMoveFinish(offset: Offset, coordinates: LayoutCoordinates) {
        // Acts only with no tool active. The hit radius is 20 px times the map scale, with the
        // scale floored at 1, so scale 0.5 still gives 20 and scale 2 gives 40.
        if (uiState.value.mapEditType != MapEditType.None) return
        val scale = uiState.value.mapConfigFile.scale
        // The first point in reach wins; points whose coordinate has fewer than two values are
        // skipped.
        val point = uiState.value.mapPointList.firstOrNull {
            val coordinate = it.convertCoordinateBean()
            coordinate.size >= 2 && ScreenUtils.isNear(
                com.galvidor.utils.ConvertUtils.worldToPixel(uiState.value.mapConfigFile, coordinate[0], coordinate[1])
                    .let { p -> Offset(p.x, p.y) }, offset, 20f * scale.coerceAtLeast(1f)
            )
        } ?: return
        mutableState.update {
            // The popup is placed at the tap in root coordinates.
            it.copy(deletePointInfo = AddPointData(System.currentTimeMillis(), true, coordinates.localToRoot(offset), point))
        }
    }

    fun dismissPopWindow() {
        mutableState.update { it.copy(deletePointInfo = AddPointData()) }
    }

    /** The map point of the popup is taken off the map. */
    fun deleteSelectedPoint() {
        val point = uiState.value.deletePointInfo.mapPointItem
        mutableState.update { state ->
            state.copy(mapPointList = state.mapPointList.filter { it.id != point.id }, deletePointInfo = AddPointData())
        }
    }

    /** The drawn area, border or erase stroke is kept in the history (an area or border needs two corners). */
    fun confirmEdit() {
        val state = uiState.value
        val points = state.pointChange.pointInfoList
        val type = state.mapEditType
        // An erase stroke may be a single circle. An area or border with fewer than two corners is
        // refused without notice, and its corner stays in progress.
        if (type == MapEditType.None || points.isEmpty() || (type != MapEditType.ERASE && points.size < 2)) return
        // The record keeps the display size it was drawn against so the drawer can scale it;
        // lineWidth is the current eraser width even for areas and borders.
        val record = PathData(
            pathPoint = points,
            path = state.pointChange.currentPath,
            canvasSize = state.containerSize,
            mapEditType = type,
            lineWidth = state.eraseLineWidth,
        )
        mutableState.update {
            it.copy(
                savedPathData = SavedPathDataChange(it.savedPathData.pathListInfo + record, System.currentTimeMillis()),
                pointChange = PointDataChange(ArrayList(), Path(), System.currentTimeMillis()),
            )
        }
    }

    /** Undoes the last corner, or else the last kept record. */
    fun revert() {
        // Undo works on the shape in progress first and drops a kept record only when no corners
        // remain, so two records plus one corner take three undos to empty.
        val points = uiState.value.pointChange.pointInfoList
        if (points.isNotEmpty()) {
            val left = points.dropLast(1)
            mutableState.update { it.copy(pointChange = PointDataChange(left, pathOf(left, it.mapEditType), System.currentTimeMillis())) }
        } else if (uiState.value.savedPathData.pathListInfo.isNotEmpty()) {
            mutableState.update {
                it.copy(savedPathData = SavedPathDataChange(it.savedPathData.pathListInfo.dropLast(1), System.currentTimeMillis()))
            }
        }
    }

    /** Draws the kept records on the map image and uploads it as the map's new image. */
    fun uploadMap() {
        val records = uiState.value.savedPathData.pathListInfo
        // With nothing kept there is no upload and no loading flag.
        if (records.isEmpty()) return
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            try {
                // Downloading and decoding run off the main thread. The URL in state is preferred,
                // so a second upload starts from the image the first one produced.
                val original = withContext(Dispatchers.IO) {
                    coroutineScope { CoroutineHttp.getInstance().downloadImage(uiState.value.mapItem?.url ?: mapItem.url) }
                        ?.use { BitmapFactory.decodeStream(it) }
                }
                if (original == null) {
                    ToastUtils.showResourceToast(R.string.upload_failed)
                } else {
                    val edited = bitmapEdit.drawRecords(records.toMutableList(), original, uiState.value.eraseLineWidth)
                    val result = repository.uploadMap(edited, equipment.equipmentid, mapItem.filenum, mapItem.mapid)
                    // Success needs both the flag and a returned URL; anything else gives a
                    // failure toast and keeps the history for another try.
                    if (result != null && result.first && result.second != null) {
                        val newItem = mapItem.copy(url = result.second.toString())
                        // tryEmit does not suspend; whether listeners get the new item depends on
                        // that flow's buffer and subscribers.
                        SharedFlowBus.getFlow(MapListItem::class.java).tryEmit(newItem)
                        mutableState.update {
                            it.copy(
                                mapItem = newItem,
                                updateMapSucc = true,
                                savedPathData = SavedPathDataChange(ArrayList(), System.currentTimeMillis()),
                                mapEditType = MapEditType.None,
                            )
                        }
                        // The success panel shows for 1.5 seconds.
                        delay(1500)
                        dismissUploadSuccess()
                    } else {
                        ToastUtils.showResourceToast(R.string.upload_failed)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                // Exceptions from the download, drawing or upload go to dealException, and the
                // history is kept.
                dealException(e)
            }
            // Reached after success, failure and caught exceptions alike; after a success the
            // spinner clears only once the 1.5 second panel has gone.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun dismissUploadSuccess() {
        mutableState.update { it.copy(updateMapSucc = false) }
    }

    /** The outline of the corners (area, border), or the eraser's stroke as circles of its width. */
    private fun pathOf(points: List<Offset>, type: MapEditType): Path = Path().apply {
        points.forEachIndexed { index, point ->
            if (type == MapEditType.ERASE) {
                // Each eraser point becomes a circle of radius eraseLineWidth/2, so width 30 gives
                // circles 30 across; corners are joined by straight lines and the outline is left
                // open.
                addOval(Rect(point, uiState.value.eraseLineWidth / 2))
            } else if (index == 0) {
                moveTo(point.x, point.y)
            } else {
                lineTo(point.x, point.y)
            }
        }
    }
}
