/*
 * Drives a floor map detail screen for the map item and earlier selections passed in through saved
 * state. On creation it fetches the map config file, then the areas, points, virtual walls and
 * fixed lines that depend on it, and restores the earlier selections onto them. User actions
 * select areas by tap, add, edit or delete boxes, and toggle fixed lines. The result either starts
 * a clean task or is handed back to the previous screen. Many handlers change objects inside the
 * current state in place, so some of them bump a timestamp to make observers see the change.
 * Building work beans or confirming a selection depends on the config loaded by the fetch.
 */
package com.galvidor.floor.detail

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120MultiFloor
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.Q120WorkBean
import com.galvidor.bean.revertSetting
import com.galvidor.navigation.FixedLineDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class FloorDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<FloorDetailUiState>() {

    /**
     * checkNotNull throws IllegalStateException when the "mapItem" argument is absent, so the
     * screen cannot start without a map item.
     */
    private val mapListItem: MapListItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))

    /**
     * The list in this argument holds the earlier selections; when it is empty, nothing is
     * restored and tap handling in clickAreaInfo is told so.
     */
    private val multiFloor: Q120MultiFloor = checkNotNull(savedStateHandle.get<Q120MultiFloor>("multiFloor"))


    init {

        // Loading is switched on before the fetch starts, so the first state the UI sees already
        // shows progress.
        mutableState.update {
            it.copy(
                isLoading = true,
                mapListItem = mapListItem
            )
        }

        downloadYaml()
    }

    override fun createState(): FloorDetailUiState = FloorDetailUiState()

    private fun setLoading(isLoading: Boolean) {

        mutableState.update {
            it.copy(
                isLoading = isLoading
            )
        }

    }


    private fun downloadYaml() {
        // When the state already holds a config, nothing is fetched and loading is simply cleared.
        if (uiState.value.mapConfigFile.notEmpty()) {
            setLoading(isLoading = false)

        } else {
            viewModelScope.launch {

                val mapConfigeFile = httpDataSource.getYamlFromServer(
                    mapListItem.serial,
                    mapListItem.mapid,
                    mapListItem.url
                )
                // With no config the fetch stops here, so the lists stay at their defaults; only
                // the loading flag is reset and no message is shown.
                if (mapConfigeFile == null) {
                    setLoading(isLoading = false)
                    return@launch
                }


                // The four requests run one after another in this coroutine, and each needs the
                // config file just fetched.
                val areaList = httpDataSource.getAreaBeanList(
                    mapListItem.mapid,
                    mapListItem.equipmentid,
                    mapConfigeFile
                )
                val mapPointList = httpDataSource.getMapPointData(
                    mapListItem.mapid,
                    mapListItem.equipmentid,
                    mapConfigeFile
                )
                val virtualWall = httpDataSource.getVirtualWall(
                    mapListItem.mapid,
                    mapListItem.serial,
                    mapConfigeFile
                )
                val lineDataList = httpDataSource.getMapFixLine(
                    mapListItem.mapid,
                    mapConfigeFile
                )


                // A single update publishes all results together; the lists are copied into
                // mutable lists because selection later changes their elements in place.
                mutableState.update {
                    it.copy(
                        mapConfigFile = mapConfigeFile,
                        mapPointList = mapPointList.toMutableList(),
                        virtualWall = virtualWall,
                        areaDataFlow = AreaDataChange(areaList),
                        lineList = lineDataList.toMutableList()
                    )
                }

                // 恢复之前已选中的区域、编辑框和固定线
                withContext(Dispatchers.Main) {
                    // This must follow the update above, because the restore reads the area list,
                    // line list and config scale from the current state.
                    applyAppointSelected()
                }

                setLoading(isLoading = false)
            }
        }
    }


    /**
     * Tap hit-testing uses the regions reported through updateRegionList, so a tap before the
     * first report has no regions to match.
     */
    fun clickAreaInfo(offset: Offset) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    areaDataFlow = ScreenUtils.selectAreaAt(
                        uiState.value.regions,
                        offset,
                        uiState.value.areaDataFlow,
                        multiFloor.list.isEmpty()
                    )
                )
            }
        }
    }

    /**
     * initTime serves as the box identity; only the first match is flagged deleted, in place, and
     * no new state is emitted.
     */
    fun deleteBox(time: Long) {
        viewModelScope.launch {
            uiState.value.cleanEditFlow.editBoxList.forEach { box ->
                if (time == box.initTime) {
                    box.deleted = true
                    return@launch
                }
            }
        }
    }


    fun startClean(
        taskParam: Q120TaskParam
    ) {
         viewModelScope.launch {
            setLoading(
                isLoading = true
            )
            // Fixed lines are not part of the transfer; only selected areas and edit boxes become
            // work data.
            val transfer = buildCleanTransfer()
            var success = false
            // An empty point list means nothing is selected, so a toast is shown and no request is
            // sent.
            if (transfer.pointData.isEmpty()) {
                ToastUtils.showResourceToast(R.string.please_add_region)
            } else {
                // Only code 10000 counts as success; a failed call or any other code skips the
                // bus event.
                success = httpDataSource.q120StartCleanTask(transfer, taskParam) == true
            }

            setLoading(
                isLoading = false
            )

            // The running-task event goes out only after loading is cleared and the server
            // reported success.
            if (success) {
                SharedFlowBus.getStringFlow("UPDATE_RUNNING_TASK")
                    .tryEmit("UPDATE_RUNNING_TASK")
            }
        }
    }


    private fun buildCleanTransfer(): Q120CleanTransfer {
        return Q120CleanTransfer(
            pointData = buildWorkBeans(),
            serial = mapListItem.serial,
            mapId = mapListItem.mapid,
            equipmentId = mapListItem.equipmentid
        )
    }

    /**
     * For example, two selected areas and one box give three contours and shapes
     * ["arched","arched","arched"] in one bean, with the areas ordered by their selection time.
     */
    private fun buildWorkBeans(): List<Q120WorkBean> {
        val contours = mutableListOf<List<List<Float>>>()
        val shapes = mutableListOf<String>()

        // 区域
        val areas = uiState.value.areaDataFlow.areaInfoList.filter { it.isSelected }
            .sortedBy { it.time }
        areas.forEach { area ->
            contours += area.contour
            shapes += "arched"
        }

        // 编辑框转换为地图坐标
        val editBoxes = uiState.value.cleanEditFlow.editBoxList
        val mapEditBoxes = ConvertUtils.toMapEditBoxes(editBoxes, uiState.value.mapConfigFile)
        mapEditBoxes.forEach { editBox ->
            contours += editBox.contour
            shapes += "arched"
        }

        // All selected areas and boxes go out in a single work bean as two JSON arrays; with
        // none, there is no bean.
        return if (contours.isEmpty()) emptyList() else listOf(
            Q120WorkBean(
                cleaningMode = Gson().toJson(shapes),
                mapid = mapListItem.mapid,
                workArea = Gson().toJson(contours)
            )
        )
    }

    /**
     * Each restored entry is handled by its type: 2 selects an area by ID, 1 rebuilds an edit box,
     * and 3 selects a fixed line by ID.
     */
    private fun applyAppointSelected() {
        if (multiFloor.list.isEmpty()) {
            return
        }
        // All areas are cleared first, so only the restored IDs end up selected.
        uiState.value.areaDataFlow.areaInfoList.forEach { it.isSelected = false }
        val editBoxList = ArrayList<EditBoxBean>()
        multiFloor.list.forEachIndexed { index, bean ->
            if (bean.type == 2) {
                for (area in uiState.value.areaDataFlow.areaInfoList) {
                    if (bean.ID == area.id) {
                        area.isSelected = true
                        area.time = bean.cleanTime
                        break
                    }
                }
            } else if (bean.type == 1) {
                val box = EditBoxBean()
                // Stored box values are multiplied by the config scale; the angle comes back in
                // radians and is turned into degrees.
                box.centerX = bean.centerX * uiState.value.mapConfigFile.scale
                box.centerY = bean.centerY * uiState.value.mapConfigFile.scale
                box.width = bean.width * uiState.value.mapConfigFile.scale
                box.height = bean.height * uiState.value.mapConfigFile.scale
                box.angle = Math.toDegrees(bean.angle.toDouble()).toFloat()
                // Entries restored within the same millisecond still get distinct keys; entries at
                // index 0 and 2 get now and now plus 200.
                box.initTime = System.currentTimeMillis() + index * 100
                editBoxList.add(box)
            } else if (bean.type == 3) {
                for (line in uiState.value.lineList) {
                    if (line.id == bean.ID) {
                        line.isSelected = true
                        line.selectedTime = System.currentTimeMillis()
                        // The index counts the selected lines including this one, so three
                        // restored lines get 1, 2 and 3 in restore order.
                        line.selectedIndex = uiState.value.lineList.filter { it.isSelected }.size
                    }
                }
            }
        }
        // The rebuilt box list replaces the old one, and the new area timestamp makes observers
        // notice the in-place isSelected changes.
        mutableState.update {
            it.copy(
                cleanEditFlow = EditBoxChange(editBoxList),
                areaDataFlow = it.areaDataFlow.copy(time = System.currentTimeMillis())
            )
        }
    }

    /**
     * The regions and layout coordinates reported by the layout are what clickAreaInfo and
     * addEditBox convert and hit-test against.
     */
    fun updateRegionList(regionList: List<Region>, coordinates: LayoutCoordinates?) {
        mutableState.update {
            it.copy(
                regions = regionList,
                layoutCoordinates = coordinates
            )
        }
    }

    fun addEditBox(position: Offset) {
        // If the layout has not reported coordinates yet, the offset is null and is passed on as
        // null.
        val localOffset = uiState.value.layoutCoordinates?.windowToLocal(position)
        (uiState.value.cleanEditFlow.editBoxList as MutableList).add(
            ScreenUtils.createEditBox(uiState.value.mapConfigFile, localOffset, uiState.value.mapZoomLevel)
        )
        // The box list was changed in place through a cast, so these timestamp bumps are the only
        // signal that it changed.
        mutableState.update {
            it.copy(
                cleanEditFlow = it.cleanEditFlow.copy(change = System.currentTimeMillis()),
                areaDataFlow = it.areaDataFlow.copy(time = System.currentTimeMillis())
            )
        }
    }

    /**
     * Lines selected after the given time are deselected, but the selectedIndex of the remaining
     * lines is not recomputed.
     */
    fun unselectLinesAfter(time: Long) {
        for (line in uiState.value.lineList) {
            if (line.isSelected && line.selectedTime > time) {
                line.isSelected = false
            }
        }
    }


    /**
     * Select or unselect a fixed line in the fixed-line picker
     */
    fun updateLine(mapLineBean: MapLineBean) {
        uiState.value.lineList.forEach {
            if (it.id == mapLineBean.id) {
                it.isSelected = !it.isSelected
                it.selectedTime = System.currentTimeMillis()
                // The count is taken after the toggle; with two lines already selected, selecting
                // a third gives 3, while deselecting one gives the number still selected.
                it.selectedIndex = uiState.value.lineList.filter { line -> line.isSelected }.size
            }
        }
    }

    /**
     * The route is built from the current map item together with the chosen line.
     */
    fun fixedLineNavigate(fixedLine: MapLineBean) {
        RouteNavigatorImpl.navigate(FixedLineDetailRoute.buildRoute(mapListItem, fixedLine))
    }


    /**
     * The stored box with the same initTime takes the incoming update data, angle and deleted
     * flag; without a match nothing changes.
     */
    fun updateBox(editBoxBean: EditBoxBean) {
        viewModelScope.launch {
            val editBoxChange = uiState.value.cleanEditFlow
            for (index in 0 until editBoxChange.editBoxList.size) {
                if (editBoxChange.editBoxList[index].initTime == editBoxBean.initTime) {
                    editBoxChange.editBoxList[index].editBoxUpdate = editBoxBean.editBoxUpdate
                    editBoxChange.editBoxList[index].angle = editBoxBean.angle
                    editBoxChange.editBoxList[index].deleted = editBoxBean.deleted
                    return@launch
                }
            }
        }
    }


    /**
     * The zoom level stored here sizes the boxes that addEditBox creates.
     */
    fun setScale(scale: Float) {
        mutableState.update {
            it.copy(
                mapZoomLevel = scale
            )
        }
    }

    fun makeSureSelectedArea(navController: NavHostController) {
        // Loading is set synchronously, before the coroutine starts, so the UI shows it right
        // away.
        setLoading(isLoading = true)
        viewModelScope.launch {
            val appointSelectedList = mutableListOf<AppointSelectedBean>()

            // 选中的区域
            uiState.value.areaDataFlow.areaInfoList.filter { it.isSelected }.forEach { area ->
                appointSelectedList.add(
                    AppointSelectedBean(
                        ID = area.id,
                        type = 2,
                        contour = area.contour,
                        cleanTime = area.time
                    )
                )
            }

            // 自定义框选区域

            ConvertUtils.toMapEditBoxes(uiState.value.cleanEditFlow.editBoxList, uiState.value.mapConfigFile)
                .forEach { box ->
                    appointSelectedList.add(
                        AppointSelectedBean(
                            angle = box.angle,
                            centerX = box.centerX,
                            centerY = box.centerY,
                            height = box.height,
                            type = 1,
                            contour = box.contour,
                            width = box.width,
                            cleanTime = box.initTime
                        )
                    )
                }

            // 固定线
            uiState.value.lineList.filter { it.isSelected }.forEach { line ->
                appointSelectedList.add(
                    AppointSelectedBean(
                        ID = line.id,
                        type = 3,
                        contour = line.pointDataOrig,
                        cleanTime = line.selectedTime
                    )
                )
            }

            // sortBy is stable, so the result lists boxes, then areas, then lines, and each group
            // keeps its collection order.
            if (appointSelectedList.size > 1) {
                appointSelectedList.sortBy { it.type }
            }
            setLoading(false)

            // The result goes back under "MultiFloor" on the previous entry; if there is no
            // previous entry, nothing is stored but the screen still navigates back.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "MultiFloor",
                multiFloor.copy(list = appointSelectedList)
            )

            RouteNavigatorImpl.navigateBack()
        }
    }

    /**
     * The index is turned into task parameters by revertSetting, and the result goes through the
     * same start path as startClean.
     */
    fun startCleanWithSetting(index: Int) {
        val cleanModeBean = revertSetting(index)
        startClean(
            cleanModeBean
        )
    }

}
