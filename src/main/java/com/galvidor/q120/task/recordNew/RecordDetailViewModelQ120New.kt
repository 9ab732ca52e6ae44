/*
 * Shows one recorded cleaning task floor by floor: its map, cleaning path, virtual walls and task
 * detail. The task and device are read from the saved state, and init fills the UI state with the
 * first floor before calling updateMapInfo. updateMapInfo fetches the map configuration, the path
 * list, the task detail and the virtual walls in one coroutine, scales their coordinates to the
 * map height, and writes them into the shared state. prevFloor and nextFloor go through shiftFloor
 * to switchFloor, which clears the previous floor's data and reloads without fetching the path
 * list again. The loading flag is set before each load and cleared on each early return and at the
 * end.
 */
package com.galvidor.q120.task.recordNew

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import screen.AppContext
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.Q120TaskDetailRequest
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.dpToPx
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class RecordDetailViewModelQ120New @Inject constructor(
        savedStateHandle: SavedStateHandle,
        private val httpDataSource: HttpDataSource,
) : BaseViewModel<CleanDetailUiState>() {
    /**
     * checkNotNull throws IllegalStateException when the "task" argument is missing, so the view
     * model cannot be built without a task; the same holds for "equipment".
     */
    private val task: TaskItem = checkNotNull(savedStateHandle.get<TaskItem>("task"))
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        setLoading(true)
        // The floor switcher is enabled only when the task has at least two floors.
        val showMuti = task.pointDatas.size > 1
        mutableState.update {
            it.copy(
                    taskPoint = MultiFloorPointData(
                            0, task.convertCleanMode(), task.mapName, task.mapUrl, task.mapid,
                            task.pointData
                    ),
                    isMultiFloorEnabled = showMuti,
                    multiFloorListInfo = task.pointDatas,
                    productModel = equipment.productModel
            )
        }
        // Only this first load fetches the path list. Later floors pick their path from the list
        // stored here in currentPathList.
        updateMapInfo(true)
    }

    private fun switchFloor(data: MultiFloorPointData) {
        // Choosing the floor already shown does nothing, which avoids clearing and reloading the
        // same map.
        if (data.mapid == uiState.value.displayItem.mapid) {
            return
        }
        setLoading(true)
        // mapConfigFile is reset to an empty MapConfigFile so that the notEmpty guard in
        // updateMapInfo does not skip loading the new floor.
        mutableState.update {
            it.copy(
                    virtualWall = VirtualWallBean(),
                    taskPathList = emptyList(),
                    mapConfigFile = MapConfigFile(),
                    taskPoint = data,
                    currentPath = null
            )
        }
        updateMapInfo(false)
    }

    /**
     * bitmapHeight is the display height in pixels, 200dp converted by default, that every map
     * coordinate is scaled to.
     */
    fun updateMapInfo(needLoadPath: Boolean = false, bitmapHeight: Float = AppContext.get().dpToPx(200f)) {
        val currentMap = uiState.value.displayItem
        if (currentMap.mapUrl.isNullOrEmpty()) {
            setLoading(false)
            return
        }
        // A configuration already in the state means this floor is loaded, so the call only clears
        // the loading flag.
        if (uiState.value.mapConfigFile.notEmpty()) {
            setLoading(false)
            return
        }

        viewModelScope.launch {

            var temp = httpDataSource.getYamlFromServer(
                    task.serial,
                    currentMap.mapid,
                    currentMap.mapUrl!!
            )
            // With no map configuration nothing can be scaled, so the whole load stops and the
            // path, detail and wall requests are skipped.
            if (temp == null) {
                setLoading(false)
                return@launch
            }
            // Guards against dividing by zero. For example, a bitmapHeight of 600px and a
            // mapHeight of 400 give a scale of 1.5. When mapHeight is 0, the server's scale is
            // kept.
            if (temp.mapHeight != 0) {
                temp = temp.copy(scale = bitmapHeight / temp.mapHeight)
            }

            // 判断是否有 地图路径信息
            val pathBean: List<Q120PathBean> =
                    if (needLoadPath) {
                        LogUtils.d("HttpDataSource", "getPathListForQ120")
                        val pathRequest: HttpRequest.() -> Unit = {
                            setUrl("company/trajectory/query")
                            putParam("serial", task.serial)
                            putParam("id", task.id.toString())
                        }
                        val resultPath: RequestQ120PathList? =
                                try {
                                    // Code 10005 is thrown as OnlineException and caught just
                                    // below, so it ends in dealException and a null result like
                                    // any other failure. Other codes go through handleError and
                                    // the response is still kept.
                                    val response: RequestQ120PathList = coroutineScope {
                                        CoroutineHttp.instance.post(pathRequest, RequestQ120PathList::class.java, true)
                                    }
                                    if (response.code == 10005) {
                                        throw OnlineException(code = response.code, msg = response.msg)
                                    } else {
                                        ToastUtils.handleError(response.code, response.msg, response)
                                    }
                                    response
                                } catch (exception: Exception) {
                                    exception.message?.let { LogUtils.e(it) }
                                    httpDataSource.dealException(exception)
                                    null
                                }
                        val pathData = resultPath?.data
                        if (pathData.isNullOrEmpty()) {
                            ArrayList()
                        } else {
                            // Each map entry becomes one Q120PathBean. A key that is not a number
                            // gives id 0. Only points with exactly two coordinates are kept, so
                            // [[1,2],[3]] yields a single PointF(1,2).
                            pathData.map {
                                Q120PathBean(
                                        it.key.toLongOrNull() ?: 0,
                                        it.value?.flatMap {
                                            if (it.size == 2) {
                                                arrayListOf(PointF(it[0].toFloat(), it[1].toFloat()))
                                            } else {
                                                arrayListOf()
                                            }
                                        } ?: arrayListOf()
                                )
                            }
                        }
                    } else {
                        // Floor switches reuse the path list loaded by the first call.
                        uiState.value.currentPathList
                    }

            // 获取拖扫记录信息
            val detailRequest: HttpRequest.() -> Unit = {
                setUrl("company/scrubbing/detail/get")
                putParam("id", task.id.toString())
            }
            val taskDetail =
                    try {
                        val resultDetail: Q120TaskDetailRequest = coroutineScope {
                            CoroutineHttp.instance.post(detailRequest, Q120TaskDetailRequest::class.java, true)
                        }
                        if (resultDetail.code == 10005) {
                            throw OnlineException(code = resultDetail.code, msg = resultDetail.msg)
                        } else {
                            ToastUtils.handleError(resultDetail.code, resultDetail.msg, resultDetail)
                        }
                        // Unlike the path and wall responses, the detail is used only when the
                        // code is 10000.
                        if (resultDetail.code != 10000) null else resultDetail.data
                    } catch (exception: Exception) {
                        exception.message?.let { LogUtils.e(it) }
                        httpDataSource.dealException(exception)
                        null
                    }

            // 获取获取虚拟墙信息
            LogUtils.d("HttpDataSource", "getVirtualWall")
            val wallRequest: HttpRequest.() -> Unit = {
                setUrl("company/companyVirtualWall/getList")
                putParam("serial", task.serial)
                putParam("mapid", currentMap.mapid.toString())
            }
            val failedWall =
                    try {
                        val resultWall: RequestVirtualWall = coroutineScope {
                            CoroutineHttp.instance.post(wallRequest, RequestVirtualWall::class.java, true)
                        }
                        if (resultWall.code == 10005) {
                            throw OnlineException(code = resultWall.code, msg = resultWall.msg)
                        } else {
                            ToastUtils.handleError(resultWall.code, resultWall.msg, resultWall)
                        }
                        resultWall
                    } catch (exception: Exception) {
                        exception.message?.let { LogUtils.e(it) }
                        httpDataSource.dealException(exception)
                        null
                    }
            // The boxes are changed in place. With a scale of 1.5, a centerX of 100 becomes 150.
            // The angle is converted from radians to degrees, so π/2 becomes 90. Each box's
            // initTime is set 100 ms later than the previous one, so index 2 gets the current time
            // plus 200.
            failedWall?.data?.let { virtualWallBean ->
                virtualWallBean.virtualWallData.forEachIndexed { index, box ->
                    box.centerX *= temp.scale
                    box.centerY *= temp.scale
                    box.width *= temp.scale
                    box.height *= temp.scale
                    box.angle = Math.toDegrees(box.angle.toDouble()).toFloat()
                    box.initTime = System.currentTimeMillis() + index * 100
                }
            }
            // A failed or empty wall response still replaces the old floor's walls, with an empty
            // VirtualWallBean.
            val fixWall = failedWall?.data ?: VirtualWallBean()

            val fixPoints = ConvertUtils.toMapPoints(currentMap.pointList, temp)
            // The path whose mapId matches the shown floor is chosen. If none matches, currentPath
            // becomes null and no path is drawn.
            val currentPathList = pathBean.firstOrNull { it.mapId == currentMap.mapid }
            val currentPath = currentPathList?.getConvertPoint(temp)

            mutableState.update { state ->
                state.copy(
                        virtualWall = fixWall,
                        taskPathList = fixPoints,
                        mapConfigFile = temp,
                        currentPathList = pathBean,
                        currentPath = currentPath
                )
            }

            // A missing detail leaves any detail already in the state unchanged.
            taskDetail?.let { detail ->
                mutableState.update {
                    it.copy(
                            taskDetail = detail
                    )
                }
            }
            setLoading(false)
        }
    }

    fun shiftFloor(isNext: Boolean) {
        val taskList = uiState.value.task.pointDatas
        // With fewer than two floors there is nothing to move to.
        if (taskList.isEmpty() || taskList.size == 1) {
            return
        }
        val tarPos: Int =
                try {
                    // The floor ids in pointDatas are compared as strings against the displayed
                    // map's mapid.
                    val currentPos = taskList.indexOfFirst { it.mapid == uiState.value.displayItem.mapid.toString() }
                    if (isNext) {
                        currentPos + 1
                    } else {
                        currentPos - 1
                    }
                } catch (exception: Exception) {
                    -1
                }

        // Moving past the first or last floor is ignored instead of wrapping around.
        if (tarPos < 0 || tarPos >= taskList.size) {
            return
        }
        switchFloor(taskList[tarPos].toMultiFloor())
    }

    fun prevFloor() {
        shiftFloor(false)
    }

    fun nextFloor() {
        shiftFloor(true)
    }

    /**
     * BaseViewModel uses this default state until init fills it in.
     */
    override fun createState(): CleanDetailUiState {
        return CleanDetailUiState()
    }

    /**
     * Every change to the loading flag goes through this copy-update, so the other fields of the
     * state are kept.
     */
    private fun setLoading(value: Boolean) {
        mutableState.update {
            it.copy(
                    loading = value
            )
        }
    }
}
