/*
 * Shows a running Q120 task by combining a one-time map load with a two-second path poll and
 * pushed robot status. On creation the view model seeds the state from the "task" and "equipment"
 * arguments. It then loads the map configuration, its points, its virtual wall and the task's area
 * corners. After that it loops on refreshPath until its scope ends. onStatus and onTaskStatus
 * react only to the equipment's own serial. refreshPath and onStatus both read the loaded map
 * configuration from the state, so they have effect only after the load has stored it.
 */
package com.galvidor.common.task.run

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskStatus
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A running Q120 task: its map with the areas it cleans, the path driven so far (refreshed from the
 * trajectory every two seconds) and the robot's position, power and distance from its status.
 */
@HiltViewModel
class TaskRunViewModelQ120 @Inject constructor(
    handle: SavedStateHandle,
    private val repository: HttpDataSource,
) : CleanRebootMqttViewModel<TaskRunUiState>() {

    /** Throws when the "task" or "equipment" argument is absent. */
    private val task = checkNotNull(handle.get<TaskItem>("task"))
    /**
     * The equipment's serial is the filter for every status callback, and its model and power fill
     * the screen before any status arrives.
     */
    private val equipment = checkNotNull(handle.get<HomeEquipmentBean>("equipment"))

    init {
        // The state is seeded before the map coroutine starts, so the title, model and power show
        // while loading is still true.
        mutableState.update { it.copy(taskItem = task, productModel = equipment.productModel, statusPower = equipment.power) }
        publishStatusPeriodically(equipment.serial)
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            // A task with no url passes an empty string rather than null.
            val config = repository.getYamlFromServer(equipment.serial, task.mapid, task.url ?: "")
            // Without a configuration the coroutine ends here: loading is cleared, no map layers
            // are set and the path polling loop never starts.
            if (config == null) {
                mutableState.update { it.copy(loading = false) }
                return@launch
            }
            val points = repository.loadMapPoints(task.mapid, equipment.equipmentid, config)
            val wall = repository.getVirtualWall(task.mapid, equipment.serial, config)
            // The corners of the task's areas, in metres, as map pixels.
            val corners = try {
                ConvertUtils.toMapPoints(task.pointData, config)
            } catch (e: Exception) {
                emptyList()
            }
            // All map layers are published in a single update, so the screen never draws points or
            // walls against a stale configuration.
            mutableState.update {
                it.copy(
                    loading = false,
                    mapConfigFile = config,
                    mapPointList = points,
                    virtualWall = wall,
                    taskPoint = listOf(corners),
                    initBgZoomValue = System.currentTimeMillis(),
                )
            }
            // The loop starts only after the configuration is in the state, because refreshPath
            // reads it from there. It stops when viewModelScope is cancelled, and the first
            // refresh happens at once.
            while (isActive) {
                refreshPath()
                delay(2000)
            }
        }
    }

    override fun createState() = TaskRunUiState()

    /**
     * Fetches every path of the task and keeps only the one for the floor on screen. That floor is
     * the selected item's mapid, or the loaded map's id while that mapid is 0. For example, with
     * mapid 0 and config.id 7, the path whose mapId is 7 is converted to pixels. With no match the
     * current path becomes an empty list.
     */
    private suspend fun refreshPath() {
        val paths = repository.getPathListForQ120(task.id, equipment.serial)
        val config = uiState.value.mapConfigFile
        val shown = uiState.value.currentDisplayItem.mapid.takeIf { it != 0L } ?: config.id
        mutableState.update {
            it.copy(
                taskPathList = paths,
                currentPathList = paths.firstOrNull { path -> path.mapId == shown }?.getConvertPoint(config) ?: listOf<PointF>(),
            )
        }
    }

    override fun onStatus(status: S6Status, serial: String) {
        if (serial != equipment.serial) return
        val config = uiState.value.mapConfigFile
        // Until a configuration is loaded there is no way to turn world coordinates into map
        // pixels, so statuses are dropped.
        if (!config.notEmpty()) return
        // The heading z is in radians and is stored in degrees, so 1.5708 becomes about 90.
        val point = ConvertUtils.worldToPixel(config, status.position.x, status.position.y)
        // currentIsMachineMap is true only while the robot reports the same map id as the loaded
        // map; the screen draws the trail and robot only then.
        mutableState.update {
            it.copy(
                position = Coordinate(point.x, point.y, Math.toDegrees(status.position.z.toDouble()).toFloat()),
                lostLocation = status.status_localization,
                statusPower = status.status_power.toInt(),
                totalDis = status.totalDis,
                currentIsMachineMap = status.mapId == config.id,
            )
        }
    }

    /** The task ended (finished or cancelled): said so, and back to the page that opened it. */
    override fun onTaskStatus(serial: String, taskStatus: TaskStatus) {
        // An undefine status is ignored; any other status for this equipment is shown and then the
        // page navigates away.
        if (serial != equipment.serial || taskStatus == TaskStatus.undefine) return
        showTaskStatus(taskStatus)
        RouteNavigatorImpl.navigateTo()
    }

    /** Shows another floor of a multi-floor task. */
    fun selectPoint(point: MultiFloorPointData) {
        // The displayed item is set before the refresh so that refreshPath picks the new floor's
        // mapid.
        mutableState.update { it.copy(currentDisplayItem = point) }
        viewModelScope.launch { refreshPath() }
    }

    fun cancelTask() {
        // Only the cancel request is sent here; the state is left unchanged, and leaving the page
        // happens in onTaskStatus.
        publishSingleMqtt(true, equipment.serial) { putParam("type", "cancel") }
    }
}
