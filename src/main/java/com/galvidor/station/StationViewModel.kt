package com.galvidor.station

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.AddStopRequestAction
import com.galvidor.base.data.FerryBusDataSource
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.AddPointData
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.A102SiteType
import com.galvidor.navigation.A102MapPointEditRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.hypot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import screen.AppContext

/**
 * A102 地图详情：在车道图上放置站点与停车位，修改（StationEditScreen）、删除站点，编辑地图说明。
 * A tap on a stop opens its popup (modify, delete; a parking space can only be deleted); a tap
 * elsewhere offers a new site there, or a parking space when it falls in a parking space of the
 * lane map. New points are saved with map/stop/add and the map's stops are read again.
 */
@HiltViewModel
class StationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: HttpDataSource,
    private val settings: FerryBusDataSource
) : ServiceRebootMqttViewModel<StationUiState>() {

    private val mapItem: MapListItem = checkNotNull(savedStateHandle["mapItem"])
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    override fun createState() = StationUiState()

    init {
        mutableState.update { it.copy(mapItemState = mapItem, isLoading = true) }
        loadMap()
        // A stop saved on the edit page is read again here.
        viewModelScope.launch {
            SharedFlowBus.getStringFlow(SharedFlowBus.UPDATE_A102_MAP_POINT).collect { loadPoints() }
        }
        publishStatusPeriodically(equipment.serial)
    }

    /** The map's configuration, its lane map and its stops. */
    private fun loadMap() {
        viewModelScope.launch(Dispatchers.IO) {
            val config = repository.getYamlFromServer(equipment.serial, mapItem.mapid, mapItem.url)
            if (config == null) {
                mutableState.update { it.copy(isLoading = false) }
                return@launch
            }
            val points = settings.loadPointList(equipment.equipmentid, equipment.serial, mapItem.mapid, config)
            val osm = settings.getOsmRenderData(mapItem.osmUrl, mapItem.osmMd5, config)
            mutableState.update {
                it.copy(mapConfigFileState = config, pointList = points, osmDataState = osm, isLoading = false)
            }
        }
    }

    private suspend fun loadPoints() {
        val config = uiState.value.mapConfigFileState
        if (!config.notEmpty()) return
        val points = settings.loadPointList(equipment.equipmentid, equipment.serial, mapItem.mapid, config)
        mutableState.update { it.copy(pointList = points) }
    }

    /** A tap on the map at offset (pixels of the map as drawn). */
    fun onTapGesture(offset: Offset, coordinates: LayoutCoordinates?) {
        val config = uiState.value.mapConfigFileState
        if (!config.notEmpty()) return
        val screenOffset = coordinates?.localToWindow(offset) ?: offset
        val touched = uiState.value.pointList.firstOrNull { point ->
            point.siteType != A102SiteType.MAP_DES.toString() && point.localScreen?.let {
                hypot(it.x - offset.x, it.y - offset.y) <= AppContext.context.resources.displayMetrics.density * TOUCH_DP
            } == true
        }
        val addPointData = if (touched != null) {
            AddPointData(System.currentTimeMillis(), true, screenOffset, a102PointBean = touched, popupEditType = PopupEditType.EditPoint)
        } else {
            val world = ConvertUtils.scaledPixelToWorld(config, offset.x, offset.y)
            val inParkingSpace = uiState.value.osmDataState?.parkingLot.orEmpty().any { it.path.getBounds().contains(offset) }
            AddPointData(
                System.currentTimeMillis(), true, screenOffset,
                a102PointBean = A102PointBean(
                    id = -1,
                    localX = world.x,
                    localY = world.y,
                    mapid = mapItem.mapid.toString(),
                    siteType = (if (inParkingSpace) A102SiteType.PARKING else A102SiteType.NORMAL).toString(),
                    localScreen = MyPointF(offset.x, offset.y)
                ),
                popupEditType = if (inParkingSpace) PopupEditType.ADDParkingSpace else PopupEditType.SetPoint
            )
        }
        mutableState.update { it.copy(addPointDataState = addPointData) }
    }

    fun cancelPointEdit() {
        mutableState.update { it.copy(addPointDataState = it.addPointDataState.copy(showPopWindow = false)) }
    }

    /** Places a site named siteName where the map was tapped, and saves it. */
    fun addPoint(siteName: String) = placePoint(siteName, A102SiteType.NORMAL)

    /** Places a parking space where the map was tapped, and saves it. */
    fun addParkingSpace() = placePoint(AppContext.context.getString(R.string.parking_space), A102SiteType.PARKING)

    private fun placePoint(siteName: String, siteType: Int) {
        val point = uiState.value.addPointDataState.a102PointBean.copy(siteName = siteName, siteType = siteType.toString())
        mutableState.update {
            it.copy(pointList = it.pointList + point, addPointDataState = it.addPointDataState.copy(showPopWindow = false))
        }
        saveStations(false)
    }

    /**
     * Saves the points placed on the map and not yet saved (a negative id), then reads the map's
     * stops again; toMapDes then opens the map's description (its point of siteType 0) for editing.
     */
    fun saveStations(toMapDes: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.update { it.copy(isLoading = true) }
            val unsaved = uiState.value.pointList.filter { it.id < 0 && it.siteType != A102SiteType.MAP_DES.toString() }
            var saved = true
            for (point in unsaved) {
                saved = request(
                    AddStopRequestAction(
                        mapItem.mapid, point.localX.toString(), point.localY.toString(), point.direction ?: 0f,
                        point.siteType.toInt(), point.siteName
                    )
                ) && saved
            }
            loadPoints()
            mutableState.update { it.copy(isLoading = false) }
            if (unsaved.isNotEmpty() && saved) {
                ToastUtils.showResourceToast(R.string.save_success)
            }
            if (toMapDes) {
                val mapDes = uiState.value.pointList.firstOrNull { it.siteType == A102SiteType.MAP_DES.toString() }
                    ?: A102PointBean(id = -1, mapid = mapItem.mapid.toString(), siteType = A102SiteType.MAP_DES.toString(), siteName = mapItem.mapName)
                withContext(Dispatchers.Main) { RouteNavigatorImpl.navigateTo(A102MapPointEditRoute.toRoute(mapItem, mapDes)) }
            }
        }
    }

    /** Opens the tapped stop's page: its name, description and photos. */
    fun navigateToPoint() {
        cancelPointEdit()
        RouteNavigatorImpl.navigateTo(A102MapPointEditRoute.toRoute(mapItem, uiState.value.addPointDataState.a102PointBean))
    }

    /** Deletes the tapped stop (map/stop/delete) and reads the map's stops again. */
    fun deleteMapPoint() {
        val point = uiState.value.addPointDataState.a102PointBean
        cancelPointEdit()
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.update { it.copy(isLoading = true) }
            if (request { it.url = "map/stop/delete"; it.putParam("id", point.id.toString()) }) {
                ToastUtils.showResourceToast(R.string.delete_site_confirmed)
            }
            loadPoints()
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /** A form request answered with an empty response; true on success, else the failure is shown. */
    private suspend fun request(block: (HttpRequest) -> Unit): Boolean = try {
        val response = CoroutineHttp.instance.form(block, CommonEmptyResponse::class.java, true)
        if (response.code == 10005) {
            throw OnlineException(code = response.code, msg = response.msg)
        }
        ToastUtils.showResponseMsg(response.code, response.msg)
        response.code == 10000
    } catch (e: Exception) {
        e.message?.let { LogUtils.e(it) }
        settings.handleError(e)
        false
    }

    /** The robot's position on the map, from its status replies. */
    override fun onStatus(status: C103MqttBean, serial: String) {
        val config = uiState.value.mapConfigFileState
        if (serial != equipment.serial || !config.notEmpty() || status.mapId != mapItem.mapid) return
        val pixel = ConvertUtils.worldToPixel(config, status.position.x, status.position.y)
        mutableState.update {
            it.copy(
                position = Coordinate(pixel.x, pixel.y, Math.toDegrees(status.position.z.toDouble()).toFloat()),
                lostLocation = status.status_localization
            )
        }
    }

    private companion object {
        /** How near a tap must come to a stop to pick it, in dp. */
        const val TOUCH_DP = 16f
    }
}
