/*
 * Drives a multi-floor cleaning screen for one device: it loads the device's floor maps, tracks
 * which floors the user selects and in what order, and keeps per-floor area choices that come back
 * from a floor detail screen. Floor selection is stored by changing the map list items and the
 * area list inside the current state in place, and then updating the state with a fresh timestamp
 * so that observers see a new value. The same selection is then turned either into a clean job
 * that starts at once, or into an appointment that is saved or deleted. Each successful server
 * call posts a string event on SharedFlowBus and pops the navigation stack.
 */
package com.galvidor.q120.floor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListChanged
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MultiFloorTaskType
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120MultiFloor
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.Q120WorkBean
import com.galvidor.bean.revertSetting
import com.galvidor.navigation.AppointmentListRoute
import com.galvidor.navigation.FloorDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl as Navigator2
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext

@HiltViewModel
class FloorListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : BaseViewModel<FloorListUiState>() {
    /**
     * This argument is required: checkNotNull throws IllegalStateException when the navigation
     * arguments carry no "equipment".
     */
    val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    /**
     * A null value means a temporary clean. A non-null value means an appointment is being added
     * or edited.
     */
    val appointBean = savedStateHandle.get<AppointmentBean>("appointBean")

    /**
     * The task type is worked out before getMapList runs, because that load looks at the type to
     * decide whether to restore a saved selection.
     */
    init {
        mutableState.update {
            it.copy(
                taskType = appointBean?.let {
                    if (it.isNewAdd) MultiFloorTaskType.AppointAdd
                    else MultiFloorTaskType.AppointEdit
                } ?: MultiFloorTaskType.Temporary,
                appointmentBean = appointBean ?: AppointmentBean()
            )
        }
        getMapList()
    }

    /**
     * Loads the floor maps in a coroutine and publishes them as a new MapListChanged, with the
     * loading flag set while the call runs.
     */
    private fun getMapList() {
        viewModelScope.launch {
            setLoading(true)
            // An empty response is replaced by a new ArrayList, so the later steps always have a
            // list they can work on.
            val mapListSelectData = httpDataSource.getMapList(equipment.serial, equipment.equipmentid)
                .takeIf { it.isNotEmpty() } ?: ArrayList()
            // When editing, the order of the saved selectedPointInfo is restored. Each entry whose
            // mapid matches a loaded floor marks that floor as selected, uses the entry's position
            // as its selectedTime, and adds its work area to the area list. Entries with no
            // matching floor are skipped.
            if (uiState.value.taskType == MultiFloorTaskType.AppointEdit){
                appointBean?.selectedPointInfo?.forEachIndexed { index, multiFloorAreaData ->
                    val workArea = multiFloorAreaData.workArea
                    mapListSelectData.find {
                        it.mapid == multiFloorAreaData.mapid
                    }?.run {
                        isSelected = true
                        selectedTime = index.toLong()
                        uiState.value.q120MultiFloorAreaList.add(
                            Q120MultiFloor(workArea, mapid)
                        )
                    }
                }
                // Selected floors are ranked by their saved position and given a selectedIndex
                // counting from 1. For example, if the saved entries are for maps B and then A, B
                // gets 1 and A gets 2.
                val list = mapListSelectData.filter { it.isSelected }.sortedBy { it.selectedTime }
                var index = 0
                list.forEach { floorItem ->
                    val index1 = mapListSelectData.indexOf(floorItem)
                    (index++).let { val newIndex = it + 1; mapListSelectData[index1].selectedIndex = newIndex }
                }
            }
            mutableState.update { it.copy(mapListChanged = MapListChanged(mapListSelectData)) }
            setLoading(false)
        }
    }

    private fun setLoading(loading: Boolean) {
        mutableState.update { it.copy(isLoading = loading) }
    }

    fun setTaskParam(params: Q120TaskParam) {
        mutableState.update { it.copy(q120Task = params) }
    }

    /**
     * Turns the selected floors into a work list and asks the server to start the clean with the
     * current task parameters. If the list is empty, it stops with the loading flag cleared.
     */
    fun startClean() {
        viewModelScope.launch {
            setLoading(true)

            val workList = buildWorkList()
            if (workList.isEmpty()) {
                setLoading(false)
                return@launch
            }

            val cleanTransfer = Q120CleanTransfer(
                pointData = workList,
                serial = equipment.serial,
                equipmentId = equipment.equipmentid
            )

            // Only an exact true result counts as success. Any other result just clears the
            // loading flag and stays on the screen.
            val success = httpDataSource.q120StartCleanTask(
                transfer = cleanTransfer,
                param = uiState.value.q120Task
            ) == true

            setLoading(false)

            if (success) {
                // 清洁开始成功处理
                SharedFlowBus.getStringFlow("UPDATE_RUNNING_TASK").tryEmit("UPDATE_RUNNING_TASK")
                Navigator2.popBackStack()
            }
        }
    }

    /**
     * Nothing happens when the chosen mode is already active. Otherwise revertSetting computes the
     * new task parameters from the index and the current ones.
     */
    fun changeCleanMode(index: Int) {
        if (index != uiState.value.q120Task.statusCleanMode) {
            mutableState.update { it.copy(q120Task = revertSetting(index, it.q120Task)) }
        }
    }

    /**
     * For each selected floor, it uses the areas chosen on the detail screen when there are any.
     * If not, it falls back to the floor's own areaData, with each of those areas tagged "arched".
     * Both lists are serialized to JSON with Gson.
     */
    private fun buildWorkList(): List<Q120WorkBean> {
        val selectedFloor =
            uiState.value.mapListChanged.mapLineList.filter { it.isSelected }
        if (selectedFloor.isEmpty()) {
            // No floor is selected, so a toast is shown and an empty list is returned, which makes
            // startClean stop.
            ToastUtils.showResourceToast(R.string.cleaningTask_title6)
            return emptyList()
        }

        return selectedFloor.mapNotNull { floorItem ->
            val selectData =
                uiState.value.q120MultiFloorAreaList.find { it.mapId == floorItem.mapid }
            val workAreas = mutableListOf<List<List<Float>>>()
            val workTypes = mutableListOf<String>()

            if (selectData?.list?.isNotEmpty() == true) {
                // 处理 Q120MultiFloor 中已选择的区域
                selectData.list.forEach { area ->
                    workAreas.add(area.contour)
                    workTypes.add(area.convertTypeToName())
                }
            } else {
                // 处理 MapListItem 的 areaData
                if (floorItem.areaData.isEmpty()) {
                    ToastUtils.showToastAsync("${floorItem.mapName}${AppContext.context.getString(R.string.no_work_area_added)}")
                    // Because mapNotNull is inline, this return leaves buildWorkList itself. A
                    // single floor with no areas therefore cancels the whole job, not just that
                    // floor.
                    return emptyList()
                }
                floorItem.areaData.forEach { area ->
                    workAreas.add(area.contour)
                    workTypes.add("arched")
                }
            }

            Q120WorkBean(
                cleaningMode = Gson().toJson(workTypes),
                mapid = floorItem.mapid,
                workArea = Gson().toJson(workAreas)
            )
        }
    }

    /**
     * This mirrors buildWorkList for appointments, but returns null instead of an empty list on
     * failure. Chosen areas are passed on as they are. Fallback areas are wrapped with type 2 and
     * the floor's selectedTime as their cleanTime.
     */
    fun buildAppointSelectedList(): List<Q120AppointSelectedBean>? {
        val selectedFloor =  uiState.value.mapListChanged.mapLineList.filter { it.isSelected }
        if (selectedFloor.isEmpty()) {
            ToastUtils.showResourceToast(R.string.cleaningTask_title6)
            return null
        }

        val multiFloorAreaDataList = selectedFloor.mapNotNull { floorItem ->
            val workList: MutableList<AppointSelectedBean> = mutableListOf()
            val selectedList = uiState.value.q120MultiFloorAreaList.find { it.mapId == floorItem.mapid }

            if (!selectedList?.list.isNullOrEmpty()) {
                selectedList!!.list.forEach { area ->
                    workList.add(area)
                }
            } else {
                // 处理 MapListItem 的 areaData
                if (floorItem.areaData.isEmpty()) {
                    ToastUtils.showToastAsync("${floorItem.mapName}${AppContext.context.getString(R.string.no_work_area_added)}")
                    // This is a non-local return from buildAppointSelectedList, so one selected
                    // floor with no areas makes the whole result null.
                    return null
                }
                floorItem.areaData.forEach { area ->
                    workList.add(
                        AppointSelectedBean(
                            contour = area.contour,
                            ID = area.id,
                            type = 2,
                            cleanTime = floorItem.selectedTime
                        )
                    )
                }
            }

            Q120AppointSelectedBean(
                mapid = floorItem.mapid,
                workArea = workList
            )
        }
        return multiFloorAreaDataList
    }

    /**
     * Stores the areas chosen for one floor. An entry already present for the same mapId is
     * replaced. The floor is auto-selected if it was not selected yet.
     */
    fun receiveSelectedCounter(q120MultiFloor: Q120MultiFloor) {
        viewModelScope.launch {
            // 楼层没有电梯时不处理
            with(uiState.value.mapListChanged.mapLineList.find { it.mapid == q120MultiFloor.mapId }) { if (this != null) run { if (!existElevator) return@launch } }
            // 清除已存在的相同数据
            uiState.value.q120MultiFloorAreaList.find { it.mapId == q120MultiFloor.mapId }?.let {
                uiState.value.q120MultiFloorAreaList.remove(it)
            }

            // 添加新数据
            uiState.value.q120MultiFloorAreaList.add(q120MultiFloor)

            // The count is taken before the floor is marked. A newly selected floor therefore gets
            // the next position: with two floors already selected, it gets selectedIndex 3. A
            // floor that was already selected keeps its index.
            val selectedCount = uiState.value.mapListChanged.mapLineList.filter { it.isSelected } .size

            uiState.value.mapListChanged.mapLineList.find{ it.mapid == q120MultiFloor.mapId }?.let {
                if (!it.isSelected) {
                    it.isSelected = true
                    it.selectedTime = System.currentTimeMillis()
                    it.selectedIndex = selectedCount + 1
                }
            }

            // The list objects were changed in place, so a new time is what produces a changed
            // state value for observers.
            mutableState.update { it.copy(mapListChanged = it.mapListChanged.copy(time = System.currentTimeMillis())) }
        }
    }

    /**
     * The index must be a valid position in mapLineList. A floor with no areaData can only be
     * toggled after areas were chosen for it. Otherwise a toast is shown and nothing changes.
     */
    fun selectFloor(index: Int) {
        viewModelScope.launch {
            // 楼层没有区域数据时，需先选择区域
            val selectedItem = uiState.value.mapListChanged.mapLineList[index]
            if (selectedItem.areaData.isEmpty()) {
                val selectData = uiState.value.q120MultiFloorAreaList.find { it.mapId == selectedItem.mapid }
                if (selectData == null || selectData.list.isEmpty()) {
                    ToastUtils.showResourceToast(R.string.cleaningTask_title5)
                    return@launch
                }
            }

            val oldData = uiState.value.mapListChanged.mapLineList

            // 切换选择状态
            oldData[index].isSelected = !oldData[index].isSelected


            // Selecting a floor stamps the current time, which puts it last in the order.
            // Deselecting leaves its time as it is.
            if (oldData[index].isSelected) {
                oldData[index].selectedTime = System.currentTimeMillis()
            }

            // All selected floors are numbered again from 1 by selection time. For example, if A
            // (time 100) and B (time 200) are selected and A is then deselected, B becomes 1.
            val filteredList = oldData.filter { it.isSelected }.sortedBy { it.selectedTime }
            var tempIndex = 0
            filteredList.forEach {
                val floorItem = oldData.indexOf(it)
                tempIndex += 1
                oldData[floorItem].selectedIndex = tempIndex
            }

            mutableState.update { it.copy(mapListChanged = it.mapListChanged.copy(time = System.currentTimeMillis())) }
        }
    }

    /**
     * Passes the floor's current area choice to the detail route. If there is none, it passes an
     * empty Q120MultiFloor that carries only the mapId.
     */
    fun navigateToMap(mapItem: MapListItem) {
        // 查找包含该楼层的 Q120MultiFloor（如果存在）
        val selectData = uiState.value.q120MultiFloorAreaList.find { it.mapId == mapItem.mapid } ?: Q120MultiFloor(mapId = mapItem.mapid)

        Navigator2.navigateTo(
            FloorDetailRoute.buildRoute(mapItem, selectData)
        )
    }

    /**
     * Only works when an appointment was passed in. Its id is sent as a string.
     */
    fun deleteAppointment() {
        appointBean?.let { bean ->
            viewModelScope.launch {
                val success = httpDataSource.deleteAppointForQ120(
                    bean.id.toString()
                )
                if (success) {
                    ToastUtils.showResourceToast(R.string.delete_success)
                    SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST").tryEmit("UPDATE_APPOINT_LIST")
                    Navigator2.popBackStack()
                }
            }
        }
    }

    /**
     * Stops quietly when buildAppointSelectedList returns null, because that method has already
     * shown the toast. The add-or-edit flag comes from the task type set in init.
     */
    fun uploadAppointment() {
        viewModelScope.launch {
            val workList = buildAppointSelectedList()
            if (workList == null) return@launch
            val success = httpDataSource.uploadAppointmentForQ120(
                workList,
                uiState.value.taskType == MultiFloorTaskType.AppointAdd,
                uiState.value.appointmentBean,
                equipment.equipmentid.toString(),
                equipment.serial
            ) == true
            if (success) {
                ToastUtils.showResourceToast(R.string.save_success)
                SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST").tryEmit("UPDATE_APPOINT_LIST")
                // Pops back to the appointment list route for this equipment, not just by one
                // screen.
                Navigator2.popBackStack(AppointmentListRoute.buildRoute(equipment))
            }
        }
    }

    /**
     * Replaces the appointment data that uploadAppointment sends next.
     */
    fun setAppointment(appointmentBean: AppointmentBean) {
        mutableState.update { it.copy(appointmentBean = appointmentBean) }
    }

    override fun createState() = FloorListUiState()
}
