/*
 * Loads the map for one saved task record of one device and places the record's poses on it. Both
 * the record and the device come from the saved-state arguments. On creation, the record is
 * published to the UI state. A background coroutine then fetches the map config, the point list
 * and the OSM render data, and publishes all three together. Finally it converts the record's
 * forward and backward poses from world coordinates to map pixels. The loading flag is raised for
 * the download and cleared after the poses are set, or earlier when no config comes back.
 */
package com.galvidor.history.taskRecord

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.FerryBusDataSource
import com.galvidor.base.data.HttpDataSource
import com.galvidor.a102.taskRecord.A102TaskRecordDetailUiState
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.utils.ConvertUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class A102TaskRecordDetailViewModel @Inject constructor(
    state: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
    private val ferryBusDataSource: FerryBusDataSource
) : ServiceRebootMqttViewModel<A102TaskRecordDetailUiState>() {

    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the view model
     * cannot be created without a task record; equipment below follows the same rule.
     */
    private val taskDetail: A102TaskHistory = checkNotNull(state["a102TaskDetail"])

    private val equipment: HomeEquipmentBean = checkNotNull(state["equipment"])

    override fun createState() = A102TaskRecordDetailUiState()

    init {
        // The record goes into state first, whether or not the map download below succeeds.
        mutableState.update {
            it.copy(
                taskDetail = taskDetail
            )
        }
        downloadMapInfo()
    }

    private fun downloadMapInfo() {
        // Skips the whole download when the state already holds a non-empty map config.
        if (uiState.value.mapConfigFile.notEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val mapConfigFile =
                httpDataSource.getYamlFromServer(equipment.serial, taskDetail.mapid, taskDetail.mapUrl)
            // Every later step takes the config as input, so without it loading is cleared and
            // nothing else in state changes.
            if (mapConfigFile == null) {
                setLoading(false)
                return@launch
            }
            val pointBeanList =
                ferryBusDataSource.loadPointList(
                    equipment.equipmentid,
                    equipment.serial,
                    taskDetail.mapid,
                    mapConfigFile
                )
            val mapRenderData =
                ferryBusDataSource.downloadOsmData(equipment.osmUrl, equipment.osmMd5, mapConfigFile)
            // Points, OSM data and config are published in a single update rather than one by one.
            mutableState.update {
                it.copy(
                    pointList = pointBeanList,
                    osmData = mapRenderData,
                    mapConfigFile = mapConfigFile
                )
            }
            // Poses are converted only after the map data is in state, and loading stays true
            // until they are set.
            initTaskPoint(mapConfigFile)
            setLoading(false)
        }
    }

    private fun setLoading(loading: Boolean) {
        mutableState.update {
            it.copy(
                isLoading = loading
            )
        }
    }

    private suspend fun initTaskPoint(mapConfigFile: MapConfigFile) {
        // Waits 500 ms after the map data is published before converting poses.
        delay(500)
        val forePoses = mutableListOf<PointF?>()
        if (taskDetail.forePoses.isNotEmpty()) {
            // Each pose supplies its first two values as world coordinates; a pose with fewer than
            // two values throws and is caught below.
            taskDetail.forePoses.forEach {
                forePoses.add(
                    try {
                        val worldToPixel = ConvertUtils.worldToPixel(
                            mapConfigFile,
                            it[0],
                            it[1]
                        )
                        worldToPixel
                    } catch (e: Exception) {
                        // A failed conversion adds null instead of dropping the pose, so the list
                        // keeps the source order and length: three poses where the second throws
                        // give [p0, null, p2].
                        null
                    }
                )
            }
            // Only set when the record has forward poses; with none, the state keeps its previous
            // value.
            mutableState.update {
                it.copy(
                    forePoses = forePoses
                )
            }
        }
        val backPoses = mutableListOf<PointF?>()
        // Backward poses follow the same rules: null for a failed conversion, and state untouched
        // when the list is empty.
        if (taskDetail.backPoses.isNotEmpty()) {
            taskDetail.backPoses.forEach {
                backPoses.add(
                    try {
                        ConvertUtils.worldToPixel(
                            mapConfigFile,
                            it[0],
                            it[1]
                        )
                    } catch (e: Exception) {
                        null
                    }
                )
            }
            mutableState.update {
                it.copy(
                    backPoses = backPoses
                )
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
    }
}
