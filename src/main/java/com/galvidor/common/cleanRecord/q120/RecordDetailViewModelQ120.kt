/*
 * Shows the detail of one cleaning record: the task and equipment are read from saved state, and
 * the UI state starts on the task's own map. updateMapInfo then loads that map's config file and,
 * on the first call, the task's trajectory list. It also loads the map's virtual walls, scales
 * them into map units and writes everything in one compare-and-set. onMapSelected swaps the
 * displayed floor, clears the per-map fields and calls updateMapInfo again, which reuses the
 * trajectory list it already holds.
 */
package com.galvidor.common.cleanRecord.q120

import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.RequestQ120PathList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RecordDetailViewModelQ120 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) :
    BaseViewModel<CleanDetailUiStateQ120>() {

    /**
     * checkNotNull throws IllegalStateException when "task" or "equipment" is missing from the
     * saved state, so the ViewModel can't be built without both.
     */
    private val task: TaskItem = checkNotNull(savedStateHandle["task"])
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle["equipment"])

    init {
        setLoading(true)
        // The first display item is built from the task's own map fields. hasMultiFloor is true
        // only when pointDatas holds two or more floors.
        mutableState.update {
            it.copy(
                currentDisplayItem = MultiFloorPointData(
                    mapCleaningMode = task.convertCleanMode(),
                    mapName = task.mapName,
                    mapUrl = task.mapUrl,
                    mapid = task.mapid,
                    pointList = task.pointData
                ),
                taskItem = task,
                hasMultiFloor = task.pointDatas.size > 1,
                multiFloorListInfo = task.pointDatas,
                productModel = equipment.productModel
            )
        }
        // Passing true makes the first load also fetch the trajectory list. Later loads reuse
        // taskPathList from state.
        updateMapInfo(true)
    }

    fun onMapSelected(multiFloorPointData: MultiFloorPointData) {
        // Reselecting the map already shown does nothing, so its loaded config and walls are kept.
        if (multiFloorPointData.mapid == uiState.value.currentDisplayItem.mapid) {
            return
        }
        setLoading(true)
        // The config is reset to an empty MapConfigFile so that the notEmpty guard in
        // updateMapInfo doesn't skip the reload. initBgZoomValue gets the current time, a value
        // that differs on each switch.
        mutableState.update {
            it.copy(
                currentDisplayItem = multiFloorPointData,
                virtualWall = VirtualWallBean(),
                taskPoint = emptyList(),
                mapConfigFile = MapConfigFile(),
                currentPathList = null,
                initBgZoomValue = System.currentTimeMillis()
            )
        }
        updateMapInfo()
    }

    override fun createState() = CleanDetailUiStateQ120()

    /**
     * The early returns below clear the loading flag before exiting. All network work runs in
     * viewModelScope, so it is cancelled with the ViewModel.
     */
    fun updateMapInfo(needLoadPath: Boolean = false) {
        val currentMap = uiState.value.currentDisplayItem
        val mapUrl = currentMap.mapUrl
        if (mapUrl.isNullOrEmpty()) {
            setLoading(false)
            return
        }
        // A non-empty config means this map is already loaded, so no request is made.
        if (uiState.value.mapConfigFile.notEmpty()) {
            setLoading(false)
            return
        }
        viewModelScope.launch {
            val temp = httpDataSource.getYamlFromServer(
                task.serial,
                currentMap.mapid,
                mapUrl,
            )

            // 检查地图配置是否为空
            if (temp == null) {
                // Without a config there is nothing to scale walls or paths against, so loading
                // stops here.
                setLoading(false)
                return@launch
            }

            // Only the first load fetches trajectories. Otherwise the list stored in state is
            // reused for the new map.
            val pathBean = if (!needLoadPath) {
                uiState.value.taskPathList
            } else {
                val id = task.id
                val serial = task.serial
                LogUtils.d("HttpDataSource", "getPathListForQ120")
                val pathResponse = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/trajectory/query"
                            putParam("serial", serial)
                            putParam("id", id.toString())
                        }, RequestQ120PathList::class.java, true)
                    }
                    // Code 10005 is raised as OnlineException rather than passed to
                    // handleResponseCode.
                    if (res.code == 10005) {
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.handleResponseCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    // Cancellation is rethrown so that a cancelled coroutine isn't treated as a
                    // failed request. Other failures give null, which leads to an empty path list.
                    if (e is CancellationException) throw e
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.dealException(e)
                    null
                }
                val data = pathResponse?.data
                if (data.isNullOrEmpty()) {
                    ArrayList<Q120PathBean>()
                } else {
                    // 键为地图 id，值为 [x, y] 坐标点列表
                    val result = ArrayList<Q120PathBean>()
                    // Each entry maps a map id to its points. Points without exactly two values
                    // are dropped, e.g. [1.0, 2.0, 3.0].
                    data.forEach { (key, value) ->
                        val points = ArrayList<PointF>()
                        if (!value.isNullOrEmpty()) {
                            value.forEach { point ->
                                if (point.size == 2) {
                                    points.add(PointF(point[0], point[1]))
                                }
                            }
                        }
                        // A key that isn't a number, such as "abc", becomes map id 0.
                        val mapId = try {
                            key.toLong()
                        } catch (e: Exception) {
                            0L
                        }
                        result.add(Q120PathBean(mapId, points))
                    }
                    result
                }
            }

            // 状态被并发修改时重新获取并重试
            while (true) {
                val state = mutableState.value
                // If the user switched maps while the requests ran, these results belong to the
                // old map and are discarded.
                if (state.currentDisplayItem.mapid != currentMap.mapid) {
                    return@launch
                }
                val mapid = currentMap.mapid
                val serial = task.serial
                LogUtils.d("HttpDataSource", "getVirtualWall")
                // Because this request sits inside the loop, it is sent again on every retry.
                val wallResponse = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/companyVirtualWall/getList"
                            putParam("serial", serial)
                            putParam("mapid", mapid.toString())
                        }, RequestVirtualWall::class.java, true)
                    }
                    if (res.code == 10005) {
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.handleResponseCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.dealException(e)
                    null
                }
                val virtualWallBean =
                    wallResponse?.data?.let {
                        // Wall geometry is multiplied by the config scale, e.g. with scale 20 a
                        // centerX of 1.5 becomes 30.
                        it.virtualWallData.forEachIndexed { index, virtualWallBean ->
                            virtualWallBean.centerX *= temp.scale
                            virtualWallBean.centerY *= temp.scale
                            virtualWallBean.width *= temp.scale
                            virtualWallBean.height *= temp.scale
                            // The angle arrives in radians and is stored in degrees, e.g. 1.5708
                            // becomes about 90.
                            virtualWallBean.angle = Math.toDegrees(virtualWallBean.angle.toDouble()).toFloat()
                            // initTime is staggered by 100 ms per wall, so the third wall (index
                            // 2) gets now + 200.
                            virtualWallBean.initTime = System.currentTimeMillis() + index * 100
                        }
                        it
                    } ?: VirtualWallBean()
                val currentPaths =
                    ConvertUtils.parseWorldPolygons(currentMap.pointList, temp)
                // currentPathList is null when the list has no entry for this map.
                val path = pathBean.find {
                    it.mapId == currentMap.mapid
                }
                val newState = state.copy(
                    virtualWall = virtualWallBean,
                    taskPoint = currentPaths,
                    mapConfigFile = temp,
                    taskPathList = pathBean,
                    currentPathList = path?.getConvertPoint(temp),
                )
                // compareAndSet fails if anything, including setLoading, changed the state since
                // it was read. The loop then rereads the state and repeats the wall request.
                if (mutableState.compareAndSet(state, newState)) {
                    break
                }
            }
            setLoading(false)
        }
    }

    /**
     * update applies the copy atomically, so a concurrent state change isn't overwritten.
     */
    private fun setLoading(loading: Boolean) {
        mutableState.update {
            it.copy(loading = loading)
        }
    }
}
