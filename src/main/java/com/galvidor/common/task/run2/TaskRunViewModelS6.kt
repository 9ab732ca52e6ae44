/*
 * Shows a running S6 task. The view model loads the map configuration and its layers once. It
 * parses the task's area contours and stored trajectory from JSON into map pixels. After that,
 * each status for the task's serial updates position, power and distance, and extends the path
 * while the status carries this task's id. Map pixels need the loaded configuration, so status
 * handling waits until its origin is present.
 */
package com.galvidor.common.task.run2

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskStatus
import com.galvidor.utils.ConvertUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A running S6 task: its map with the areas it cleans, the path the device has driven so far and
 * where it is now, its power and how far it has gone, from the status it reports every second.
 */
@HiltViewModel
class TaskRunViewModelS6 @Inject constructor(
    handle: SavedStateHandle,
    private val repository: HttpDataSource,
) : CleanRebootMqttViewModel<TaskRunUiState>() {

    /**
     * The screen cannot open without a "task" argument: checkNotNull throws when it is absent.
     */
    private val task = checkNotNull(handle.get<TaskItem>("task"))

    /**
     * taskItem is set before the load starts, so the title shows during loading; the map coroutine
     * and the status publishing then run side by side.
     */
    init {
        mutableState.update { it.copy(taskItem = task) }
        loadMap()
        publishStatusPeriodically(task.serial)
    }

    override fun createState() = TaskRunUiState()

    private fun loadMap() {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            // A task with no mapUrl passes an empty string.
            val config = repository.getYamlFromServer(task.serial, task.mapid, task.mapUrl.orEmpty())
            // With a null configuration no layer is set, but loading is still cleared below.
            if (config != null) {
                val points = repository.getMapPointData(task.mapid, task.equipmentid, config)
                val lines = repository.getMapFixLine(task.mapid, config)
                val wall = repository.getVirtualWall(task.mapid, task.serial, config)
                val ramp = repository.getRamp(task.mapid, config)
                mutableState.update {
                    it.copy(
                        mapConfigFile = config,
                        mapPointList = points,
                        lineList = lines,
                        virtualWall = wall,
                        rampInfo = ramp,
                        taskPoint = areas(task.pointData, config),
                        taskPathList = trajectory(task.trajectory, config),
                    )
                }
            }
            // Runs on both branches, so the loading indicator never stays on after the load ends.
            mutableState.update { it.copy(loading = false) }
        }
    }

    /** The contours of the task's areas, in map pixels. */
    private fun areas(pointData: String, config: MapConfigFile): List<List<PointF>> = try {
        Gson().fromJson<List<AppointSelectedBean>>(pointData, object : TypeToken<List<AppointSelectedBean>>() {}.type)
            .map { area -> area.contour.map { ConvertUtils.worldToPixel(config, it[0], it[1]) } }
    } catch (e: Exception) {
        emptyList()
    }

    /** The path driven so far ([[x, y], ...] in metres), in map pixels. */
    private fun trajectory(trajectory: String, config: MapConfigFile): List<PointF> = try {
        // Unlike areas, short entries are filtered out instead of failing the whole list, so
        // [[1,2],[3]] yields one pixel.
        Gson().fromJson<List<List<Float>>>(trajectory, object : TypeToken<List<List<Float>>>() {}.type)
            .filter { it.size >= 2 }
            .map { ConvertUtils.worldToPixel(config, it[0], it[1]) }
    } catch (e: Exception) {
        emptyList()
    }

    override fun onStatus(status: S6Status, serial: String) {
        if (serial != task.serial) return
        val config = uiState.value.mapConfigFile
        // worldToPixel needs the map origin, so statuses are skipped until a configuration with at
        // least two origin values is loaded.
        if (config.origin.size < 2) return
        val pixel = ConvertUtils.worldToPixel(config, status.position.x, status.position.y)
        mutableState.update {
            it.copy(
                statusPower = status.status_power.toInt(),
                totalDis = status.totalDis,
                lostLocation = status.status_localization,
                position = Coordinate(pixel.x, pixel.y, Math.toDegrees(status.position.z.toDouble()).toFloat()),
                // While the task runs the device's positions extend its path.
                taskPathList = if (status.taskId == task.id) it.taskPathList + pixel else it.taskPathList,
            )
        }
    }

    /**
     * Every status for this serial is shown, including undefine, and the page stays open.
     */
    override fun onTaskStatus(serial: String, taskStatus: TaskStatus) {
        if (serial == task.serial) showTaskStatus(taskStatus)
    }
}
