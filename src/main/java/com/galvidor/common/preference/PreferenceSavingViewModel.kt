/*
 * Preference saving for the robot's current map. Loading fetches the map config, then areas,
 * virtual walls and ramps against it into the UI state. Taps select areas through the touch
 * regions the map reports. Ramp edits change the ramp list in place, and adding or deleting a ramp
 * stamps rampInfo with a new time. Saving runs uploadAreaData and, only when deviceType is
 * "cleaning", uploadRampData; only if all that succeeds does it toast and pop back.
 */
package com.galvidor.common.preference

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RampChanged
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 偏好保存: the robot's current map with its areas, virtual walls and (cleaning robots only) ramp
 * markings. A tap on an area selects it; ramps are added at the screen centre, moved, resized or
 * deleted; saving uploads the areas and the ramps.
 */
@HiltViewModel
class PreferenceSavingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : BaseViewModel<PreferenceSavingUiState>() {

    /**
     * Required: a missing "equipment" throws when the view model is created.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(homeEquipmentBean = equipment, isLoading = true) }
        loadMapInfo()
    }

    override fun createState(): PreferenceSavingUiState = PreferenceSavingUiState()

    /** The map, then its areas, walls and ramps in the map's display pixels. */
    private fun loadMapInfo() {
        viewModelScope.launch {
            val map = httpDataSource.getYaml2(equipment.serial, equipment.curMapid, equipment.curMapUrl, 0f)
            // Areas, walls and ramps are converted against the map, so with no map none of them is
            // fetched and only the spinner is cleared.
            if (map == null) {
                mutableState.update { it.copy(isLoading = false) }
                return@launch
            }
            val areas = httpDataSource.getPreferenceAreaBeanList(equipment.curMapid, equipment.equipmentid, map)
            val walls = httpDataSource.getVirtualWall2(equipment.curMapid, equipment.serial, map)
            val ramps = httpDataSource.getRamp2(equipment.curMapid, map)
            mutableState.update {
                it.copy(
                    isLoading = false,
                    mapConfigFile = map,
                    areaDataFlow = AreaDataChange(areas.toMutableList()),
                    virtualWall = walls,
                    rampInfo = RampChanged(ramps)
                )
            }
        }
    }

    /**
     * Zoom accumulates by multiplication: gestures of 1.5 and then 2 from level 1 give 3.
     */
    fun updateScale(scale: Float) = mutableState.update { it.copy(mapZoomLevel = it.mapZoomLevel * scale) }

    fun updateTouchRegions(regions: List<Region>, coordinates: LayoutCoordinates?) =
        mutableState.update { it.copy(regions = regions, layoutCoordinates = coordinates) }

    /** A tap on the map selects the area under it. */
    fun handleTap(offset: Offset) =
        mutableState.update { it.copy(areaDataFlow = ScreenUtils.selectAreaAt(it.regions, offset, it.areaDataFlow)) }

    fun updateAddRampStatus() = mutableState.update { it.copy(addRampStatus = !it.addRampStatus) }

    /** A new ramp marking at the given window position; only it stays editable. */
    fun addRamp(offset: Offset) {
        // The offset is in window coordinates. Before the map has reported its layout, local is
        // null and createEditBox receives null.
        val local = uiState.value.layoutCoordinates?.windowToLocal(offset)
        val ramp = ScreenUtils.createEditBox(uiState.value.mapConfigFile, local, uiState.value.mapZoomLevel)
        ramp.editEnable = true
        val points = uiState.value.rampInfo.rampBean.pointData
        // The other ramps are made read-only so only the new one takes edits. The list is changed
        // in place, so the new time is what marks the change.
        points.forEach { it.editEnable = false }
        points.add(ramp)
        mutableState.update { it.copy(rampInfo = it.rampInfo.copy(time = System.currentTimeMillis())) }
    }

    /** A moved or resized ramp replaces the one with its initTime. */
    fun updateRampBean(editBoxBean: EditBoxBean) {
        val points = uiState.value.rampInfo.rampBean.pointData
        // Ramps are matched by initTime, so an edited box must keep the initTime it was created
        // with; an unknown one is ignored.
        val index = points.indexOfFirst { it.initTime == editBoxBean.initTime }
        if (index < 0) return
        // The box's rect is written back into its stored fields before it replaces the old entry;
        // no new rampInfo is emitted here.
        editBoxBean.convertRectToBean()
        points[index] = editBoxBean
    }

    /** The ramp is flagged deleted and left out of the upload. */
    fun deleteRamp(initTime: Long) {
        // The ramp is flagged rather than removed, so the list keeps its order and
        // resumeUploadRamp skips it.
        uiState.value.rampInfo.rampBean.pointData.firstOrNull { it.initTime == initTime }?.deleted = true
        mutableState.update { it.copy(rampInfo = it.rampInfo.copy(time = System.currentTimeMillis())) }
    }

    fun savePreference() {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // && stops after a failed area step, so ramps are then not sent; a device that is not
            // "cleaning" needs only the area step.
            val saved = uploadAreaData(this@PreferenceSavingViewModel) &&
                (equipment.deviceType != "cleaning" || uploadRampData(this@PreferenceSavingViewModel))
            // The spinner clears on failure too; the upload path has already shown a toast or
            // passed the error to dealException.
            mutableState.update { it.copy(isLoading = false) }
            if (saved) {
                ToastUtils.showResourceToast(R.string.save_preference_tips2)
                RouteNavigatorImpl.popBackStack()
            }
        }
    }

    /** The areas with their selection (company/companyAreaData/save). */
    suspend fun resumeUploadArea(): Boolean = upload {
        url = HttpUrl.AREA_SAVE
        putParam("contours", Gson().toJson(uiState.value.areaDataFlow.areaInfoList))
        putParam("equipmentid", equipment.equipmentid.toString())
        putParam("mapid", equipment.curMapid.toString())
    }

    /** The ramps left, back in map units and radians as getRamp2 reads them (company/companyMarkers/save). */
    suspend fun resumeUploadRamp(): Boolean = upload {
        // Display values are divided back by the map scale and degrees become radians: at scale
        // 20, centreX 400 becomes 20 and angle 90 becomes about 1.571. The copies leave the ramps
        // on screen unchanged.
        val scale = uiState.value.mapConfigFile.scale
        val ramps = uiState.value.rampInfo.rampBean.pointData.filter { !it.deleted }.map {
            it.copy(
                centerX = it.centerX / scale,
                centerY = it.centerY / scale,
                width = it.width / scale,
                height = it.height / scale,
                angle = Math.toRadians(it.angle.toDouble()).toFloat()
            )
        }
        url = HttpUrl.RAMP_SAVE
        putParam("pointData", Gson().toJson(ramps))
        putParam("equipmentid", equipment.equipmentid.toString())
        putParam("mapid", equipment.curMapid.toString())
    }

    /**
     * Shared by both uploads: with no network it shows a toast and returns false without sending a
     * request.
     */
    private suspend fun upload(init: com.galvidor.base.http.HttpRequest.() -> Unit): Boolean {
        if (!NetworkUtils.hasInternet()) {
            ToastUtils.showResourceToast(R.string.net_work_unavailable)
            return false
        }
        return try {
            val response = postEmptyResponse(true, init)
            // Code 10005 is thrown as OnlineException so it reaches dealException through the
            // catch below. Other codes go to handleError, and only 10000 counts as success.
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.handleError(response.code, response.msg, response)
            response.code == 10000
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
            dealException(e)
            false
        }
    }
}
