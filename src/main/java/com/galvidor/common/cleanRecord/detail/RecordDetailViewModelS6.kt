/*
 * Loads one cleaning record's map for display. The record comes from the saved-state handle and is
 * put into the state first. Its map config is then fetched, and the virtual walls, ramps, cleaned
 * areas and driven path are added, all converted to map pixels against that config. The loading
 * flag wraps the whole fetch; if no config comes back, the state keeps only the record and the
 * flag is cleared.
 */
package com.galvidor.common.cleanRecord.detail

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.TaskItem
import com.galvidor.utils.ConvertUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One S6 cleaning record: its map with the areas it cleaned and the path the device drove, from
 * the record the list hands on.
 */
@HiltViewModel
class RecordDetailViewModelS6 @Inject constructor(
    handle: SavedStateHandle,
    private val repository: HttpDataSource,
) : BaseViewModel<CleanDetailUiState>() {

    /**
     * The screen cannot open without a record: a missing "task" throws IllegalStateException when
     * the view model is built.
     */
    private val task = checkNotNull(handle.get<TaskItem>("task"))

    init {
        // The record is shown before any network work, so its fields appear while the map is still
        // loading.
        mutableState.update { it.copy(taskItem = task) }
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            val config = repository.getYamlFromServer(task.serial, task.mapid, task.mapUrl.orEmpty())
            // Without a config there is nothing to convert coordinates against, so walls, ramps,
            // areas and path all stay at their defaults.
            if (config != null) {
                val wall = repository.getVirtualWall(task.mapid, task.serial, config)
                val ramp = repository.getRamp(task.mapid, config)
                mutableState.update {
                    it.copy(
                        mapConfigFile = config,
                        virtualWall = wall,
                        rampInfo = ramp,
                        taskPoint = areas(task.pointData, config),
                        taskPathList = path(task.trajectory, config),
                    )
                }
            }
            // Runs after either branch, so the spinner clears whether or not a config was found.
            mutableState.update { it.copy(loading = false) }
        }
    }

    override fun createState() = CleanDetailUiState()

    /** The contours of the record's areas, in map pixels. */
    private fun areas(pointData: String, config: MapConfigFile): List<List<PointF>> = try {
        // pointData is a JSON list of areas, and each contour entry's first two values are
        // converted as x and y, so an area with three corners gives a list of three PointF.
        Gson().fromJson<List<AppointSelectedBean>>(pointData, object : TypeToken<List<AppointSelectedBean>>() {}.type)
            .map { area -> area.contour.map { ConvertUtils.worldToPixel(config, it[0], it[1]) } }
    } catch (e: Exception) {
        // Malformed JSON, or any contour entry with fewer than two values, drops every area rather
        // than leaving a partial list.
        emptyList()
    }

    /** The path the device drove ([[x, y], ...] in metres), in map pixels. */
    private fun path(trajectory: String, config: MapConfigFile): List<PointF> = try {
        // Entries shorter than two numbers are skipped and values past y are ignored, so
        // [[1,2],[3],[4,5,6]] yields two points.
        Gson().fromJson<List<List<Float>>>(trajectory, object : TypeToken<List<List<Float>>>() {}.type)
            .filter { it.size >= 2 }
            .map { ConvertUtils.worldToPixel(config, it[0], it[1]) }
    } catch (e: Exception) {
        emptyList()
    }
}
