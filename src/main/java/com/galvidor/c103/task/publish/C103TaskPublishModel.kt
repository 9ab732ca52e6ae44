/*
 * Drives a screen that publishes tasks to a C103 device. It takes the equipment and the task type
 * from saved-state arguments and loads that device's rooms over HTTP; for "delivery" devices it
 * first loads map points. The user picks rooms, and the picks are posted to the server. It also
 * sends MQTT commands: a task type, or hatch open/close pairs. Room selection changes the room
 * lists inside roomChanged.data in place and then sets a fresh roomChanged.time so observers see a
 * new state. MQTT status callbacks feed the door state and the error count, and these control the
 * action label and sendTask.
 */
package com.galvidor.c103.task.publish

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.C103RoomListResponse
import com.galvidor.bean.C103TaskType
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RoomForServer
import com.galvidor.bean.RoomForServerChanged
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext
import javax.inject.Inject

@HiltViewModel
class C103TaskPublishModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) :
    ServiceRebootMqttViewModel<C103TaskPublishUiState>() {
    /**
     * checkNotNull throws IllegalStateException when the "equipment" argument is missing, so the
     * view model cannot be built without it. The same holds for "taskType" below.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    private val taskType: C103TaskType = checkNotNull(savedStateHandle.get<C103TaskType>("taskType"))

    init {
        // Express and ferryBus devices start in all-floors mode, so the first getRoomList call
        // sends no mapid. This update must come before the next one, because getActionLabel reads
        // isCurrentFloor from the current state by default.
        if (equipment.deviceType == "express" || equipment.deviceType == "ferryBus")
            mutableState.update {
                it.copy(isCurrentFloor = false)
            }

        mutableState.update {
            it.copy(
                equipment = equipment,
                c103TaskType = taskType,
                titleRightBtn = getActionLabel(),
                titleContent = getRoomTitle(),
                taskTypeDes = taskType.getDes(equipment.deviceType),
            )
        }
        // Loading starts at construction, using the floor mode chosen above.
        getRoomList(uiState.value.isCurrentFloor)
    }

    override fun createState(): C103TaskPublishUiState = C103TaskPublishUiState()

    /**
     * Sending is refused while the last matching MQTT status reported a non-zero error count. With
     * isAll, the type sent is "cancel" instead of taskName.
     */
    fun sendTask(taskName: String, isAll: Boolean = false) {
        if (uiState.value.mqttErrNum > 0) {
            ToastUtils.showResourceToast(R.string.merchant_status_error)
            return
        }
        publishSingleMqtt(true) {
            putPublishType(isAll, taskName, this)
        }
    }

    private fun putPublishType(isAll: Boolean, taskName: String, it: MqttRequest) {
        it.putParam("type", if (isAll) "cancel" else taskName)
    }

    fun toggleAction(isAll: Boolean) {
        // The label is empty for tasks other than loop, guide and mail when reset is false, so the
        // button does nothing for those tasks.
        if (uiState.value.titleRightBtn.isEmpty()) return
        if (equipment.deviceType == "express") {
            // The door state is captured once, so both commands are built from the same prior
            // state even if onStatus changes isDoorOpen between them.
            val oldIsDoorOpen = uiState.value.isDoorOpen
            publishSingleMqtt(true) {
                putOpenCommand(oldIsDoorOpen, this)
            }
            publishSingleMqtt {
                putCloseCommand(oldIsDoorOpen, this)
            }
            return
        }
        if (!isAll && taskType != C103TaskType.guide && taskType != C103TaskType.mail) {
            // A new, empty RoomForServerChanged replaces the rooms gathered by
            // collectSelectedRooms. The floor mode and the room list are left as they are.
            mutableState.update { it.copy(roomForServerChanged = RoomForServerChanged(rooms = arrayListOf())) }
            return
        }
        // The new label names the mode the user can switch to. For example, with a guide task in
        // current-floor mode, flag becomes false and getActionLabel(false, isAll) returns the
        // current_floor text.
        val flag = !uiState.value.isCurrentFloor
        mutableState.update {
            it.copy(
                isCurrentFloor = flag,
                titleRightBtn = getActionLabel(
                    flag,
                    isAll
                ),
            )
        }
        getRoomList(flag)
    }

    fun getRoomTitle(): String {
        // A delivery loop task shows the task's own description instead of a room heading.
        if (equipment.deviceType == "delivery" && taskType == C103TaskType.loop)
            return taskType.c103Des
        return when (equipment.deviceType) {
            "delivery" -> AppContext.getContext().getString(R.string.room_title2)
            "ferryBus" -> AppContext.getContext().getString(R.string.destination_number)
            else -> AppContext.getContext().getString(R.string.room_title1)
        }
    }

    /**
     * The branches are checked in order: express devices first, then tasks other than guide/mail
     * when reset is false, then the floor toggle. Each label names the opposite of the present
     * state: an open door gives close_hatch, and current-floor mode gives all_Floors.
     */
    fun getActionLabel(isCurrentFloor: Boolean = uiState.value.isCurrentFloor, reset: Boolean = false): String {
        if (equipment.deviceType == "express")
            return if (uiState.value.isDoorOpen) AppContext.getContext().getString(R.string.close_hatch) else AppContext.getContext().getString(
                R.string.open_hatch
            )
        if (!reset && taskType != C103TaskType.guide && taskType != C103TaskType.mail) {
            return if (taskType == C103TaskType.loop) AppContext.getContext().getString(R.string.reset) else ""
        }
        return if (isCurrentFloor) AppContext.getContext().getString(R.string.all_Floors) else AppContext.getContext().getString(
            R.string.current_floor
        )
    }

    /**
     * getCurrentMap adds the device's curMapid, which limits the rooms to the current map. Loading
     * is cleared on every path.
     */
    fun getRoomList(getCurrentMap: Boolean) {
        setLoading(true)

        viewModelScope.launch {
            if (equipment.deviceType == "delivery") {
                // 送物设备先加载当前地图的点位
                run {
                    val mapId = uiState.value.equipment.curMapid
                    val equipmentId = uiState.value.equipment.equipmentid
                    LogUtils.d("HttpDataSource", "getMapPointData")
                    val init: HttpRequest.() -> Unit = {
                        setUrl("company/hotelPoint/getList")
                        putParam("mapid", mapId.toString())
                        putParam("equipmentid", equipmentId.toString())
                    }
                    // oldScan stays null on any failure, so mapPointList is replaced with an empty
                    // list instead of keeping earlier points.
                    var oldScan: RequestMapPoint? = null
                    try {
                        val repo = coroutineScope {
                            CoroutineHttp.getInstance().post(init, RequestMapPoint::class.java, true)
                        }

                        // Code 10005 is thrown so it goes through exception handling rather than
                        // handleError. Here the exception goes to httpDataSource.dealException,
                        // while the room request below uses the view model's dealException.
                        if (repo.code == 10005)
                            throw OnlineException(code = repo.code, msg = repo.msg)
                        ToastUtils.handleError(repo.code, repo.msg, repo)
                        oldScan = repo
                    } catch (e: Exception) {
                        e.message?.let { message -> LogUtils.e(message) }
                        httpDataSource.dealException(e)
                    }
                    mutableState.update {
                        it.copy(
                            mapPointList = oldScan?.data.takeIf { data -> data?.isNotEmpty() == true }
                                ?.toList() ?: arrayListOf(),
                        )
                    }
                }

            }
            // roomList is null when offline or when the request throws.
            val roomList: C103RoomListResponse? = try {
                if (NetworkUtils.hasInternet()) {
                    val init: HttpRequest.() -> Unit = {
                        setUrl("company/hotelRoom/getList")
                        putParam("equipmentid", equipment.equipmentid.toString())
                        if (getCurrentMap)
                            putParam("mapid", equipment.curMapid.toString())
                        putParam("serial", equipment.serial)
                    }
                    val repo = coroutineScope {
                        CoroutineHttp.getInstance().post(init, C103RoomListResponse::class.java, true)
                    }

                    if (repo.code == 10005)
                        throw OnlineException(code = repo.code, msg = repo.msg)
                    ToastUtils.handleError(repo.code, repo.msg, repo)
                    repo
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                dealException(e)
                null
            }

            // On failure, only loading is cleared; roomChanged keeps the previous rooms.
            if (roomList?.data == null) {
                setLoading(false)
                return@launch
            }
            // The data list is shared with earlier state copies and is refilled in place. The new
            // time makes the copied roomChanged unequal, which is what emits a change. If update
            // reruns the lambda, clear-then-addAll gives the same result.
            mutableState.update {
                val data = roomList.data
                if (data != null) {
                    it.roomChanged.data.clear()
                    it.roomChanged.data.addAll(data)
                }
                it.copy(
                    loading = false,
                    roomChanged = it.roomChanged.copy(time = System.currentTimeMillis())
                )
            }
        }
    }

    /**
     * For each floor, the checked rooms are ordered by selectedTime, which toggleRoom stamps. They
     * become one RoomForServer with the floor number of the earliest-selected room, and then they
     * are unchecked. For example, 102 checked at t=5 and 101 at t=3 give ["101","102"].
     */
    fun collectSelectedRooms() {
        val list = arrayListOf<RoomForServer>()
        uiState.value.roomChanged.data.forEach {
            val selectedRooms = it.list.filter { it.checked }.sortedWith(
                // 完成排序逻辑的地方
                compareBy { it.selectedTime }
            )

            if (selectedRooms.isNotEmpty()) {
                val roomNames = selectedRooms.map { it.roomname } as ArrayList<String>

                val floorNum = selectedRooms.first().floornum

                list.add(RoomForServer(roomNames, floorNum))

                // The unchecking happens in place and no new state is emitted here.
                it.list.forEach { it.checked = false }

            }

        }
        // Rooms are appended to the list inside the current state, so repeated calls add up until
        // toggleAction replaces the list.
        uiState.value.roomForServerChanged.rooms.addAll(list)
    }


    private fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(loading = isLoading) }
    }

    private fun putOpenCommand(old: Boolean, it: MqttRequest) {
        it.putParam("type", "actionCmd")
        // data is 2 when the door was open and 1 when it was closed; the command is "0x20".
        val ordinal = if (old) 2 else 1
        it.putParam("data", ordinal)
        it.putParam("command", "0x20")
    }

    private fun putCloseCommand(oldIsDoorOpen: Boolean, it: MqttRequest) {
        it.putParam("type", "actionCmd")
        // data is 0 when the door was open and 1 when it was closed; the command is "0x21".
        val ordinal = if (!oldIsDoorOpen) 1 else 0
        it.putParam("data", ordinal)
        it.putParam("command", "0x21")
    }

    override fun onStatus(status: C103MqttBean, serial: String) {
        super.onStatus(status, serial)
        // The base class sees every status; this screen reacts only to its own device's serial.
        if (serial != equipment.serial) return
        // The door counts as open only when status_door is 3. State is updated only when that
        // changes.
        // The label is read from the new door state, so it is set after it.
        if (uiState.value.isDoorOpen != (status.status_door == 3)) {
            mutableState.update { it.copy(isDoorOpen = status.status_door == 3) }
            mutableState.update { it.copy(titleRightBtn = getActionLabel()) }
        }
        // The error count is refreshed on every matching status, even when the door has not
        // changed. sendTask checks this count.
        mutableState.update { it.copy(mqttErrNum = status.status_error_number) }
    }

    /**
     * reset=true skips the task-type branch of getActionLabel, so non-guide/mail tasks also show
     * the floor-toggle label. resetRoomMode restores the task-type label.
     */
    fun setAllFloors() {
        mutableState.update {
            it.copy(
                titleRightBtn = getActionLabel(
                    reset = true
                )
            )
        }
    }

    fun resetRoomMode() {
        mutableState.update {
            it.copy(
                titleRightBtn = getActionLabel(
                    reset = false
                )
            )
        }
    }

    fun adjustCycle(isAdd: Boolean) {
        val oldCycle = uiState.value.hostessNumberOfTurns
        var newCycle = if (isAdd) oldCycle + 1 else oldCycle - 1
        // The cycle is kept within 1..100; for example, adding at 100 stays at 100.
        newCycle = newCycle.coerceIn(1, 100)
        mutableState.update { it.copy(hostessNumberOfTurns = newCycle) }
    }

    fun adjustStopTime(isAdd: Boolean) {
        val oldStayTime = uiState.value.stayTime
        var newStayTime = if (isAdd) oldStayTime + 1 else oldStayTime - 1
        // The stay time is kept within 0..100, so 0 is allowed, unlike the cycle.
        newStayTime = newStayTime.coerceIn(0, 100)
        mutableState.update { it.copy(stayTime = newStayTime) }
    }

    /**
     * Exactly the room at index on the floor named floorName ends up checked, and every other room
     * on every floor is cleared. An index out of range leaves all rooms unchecked. selectedTime is
     * not stamped here.
     */
    fun selectSingleRoom(floorName: String, index: Int) {
        for (root in uiState.value.roomChanged.data) {
            root.list.forEachIndexed { i, room ->
                room.checked = floorName == root.floorname && index == i
            }
        }
        mutableState.update { it.copy(roomChanged = it.roomChanged.copy(time = System.currentTimeMillis())) }
    }

    fun toggleRoom(floorName: String, index: Int) {

        val data = uiState.value.roomChanged.data

        for (root in data) {
            // An index out of range is ignored. Every floor with a matching name is toggled.
            if (root.floorname == floorName && index >= 0 && index < root.list.size) {
                root.list[index].checked = !root.list[index].checked
                // selectedTime is stamped on unchecking too; only checked rooms use it later.
                root.list[index].selectedTime = System.currentTimeMillis()
            }

        }
        mutableState.update { it.copy(roomChanged = it.roomChanged.copy(time = System.currentTimeMillis())) }
    }

    fun submitCurrentRooms() {
        // Submits the rooms gathered by collectSelectedRooms.
        startWorkToServer(uiState.value.roomForServerChanged.rooms)
    }

    fun submitSelectedRooms() {
        val list = arrayListOf<RoomForServer>()
        // Unlike collectSelectedRooms, rooms are kept in list order and stay checked.
        uiState.value.roomChanged.data.forEach { floor ->
            val roomNames = arrayListOf<String>()
            floor.list.filter { it.checked }.forEach { room ->
                roomNames.add(room.roomname)
                // 送物设备的邮件任务，每个房间名重复三次
                if (taskType == C103TaskType.mail && equipment.deviceType == "delivery") {
                    // A delivery mail task with room 305 checked sends ["305","305","305"].
                    roomNames.add(room.roomname)
                    roomNames.add(room.roomname)
                }
            }
            if (roomNames.isNotEmpty()) {
                // roomNames is non-empty only if the floor has rooms, so first() cannot fail. The
                // floor number is taken from the floor's first room, not from its first checked
                // room.
                list.add(RoomForServer(roomNames, floor.list.first().floornum))
            }
        }
        startWorkToServer(list)
    }

    fun startWorkToServer(list: List<RoomForServer>) {
        // With an empty list, only a toast is shown and loading is never set.
        if (list.isEmpty()) {
            ToastUtils.showResourceToast(R.string.no_room_selected)
            return
        }
        mutableState.update {
            it.copy(loading = true)
        }
        viewModelScope.launch {
            // repo stays null when offline or when the request throws.
            var repo: CommonEmptyResponse? = null

            try {
                if (NetworkUtils.hasInternet()) {
                    val init: HttpRequest.() -> Unit = {
                        buildClearTaskRequest(list, this)
                    }
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, true)
                    }
                    if (response.code == 10005)
                        throw OnlineException(code = response.code, msg = response.msg)
                    ToastUtils.handleError(response.code, response.msg, response)
                    repo = response
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                dealException(e)
            }

            mutableState.update { it.copy(loading = false) }
            // Only code 10000 counts as success and leads to navigation; other codes were already
            // passed to handleError.
            if (repo != null && repo.code == 10000) {
                ToastUtils.showResourceToast(R.string.posted_successful)
                RouteNavigatorImpl.navigateTo()
            }
        }
    }

    private fun buildClearTaskRequest(
        list: List<RoomForServer>,
        request: HttpRequest
    ) {
        request.setUrl("company/hotelClearTask/now")
        // command is the enum constant's name, and roomnames is the list serialized to JSON by
        // Gson.
        request.putParam("command", taskType.name)

        request.putParam(
            "roomnames",
            Gson().toJson(list)
        )

        request.putParam("serial", equipment.serial);

        request.putParam("equipmentid", equipment.equipmentid.toString());
        // Only loop tasks send the cycle count and the stop time, read from the current state.
        if (taskType == C103TaskType.loop) {
            request.putParam("cycle", uiState.value.hostessNumberOfTurns.toString())
            request.putParam("stopTime", uiState.value.stayTime.toString())

        }
    }
}
