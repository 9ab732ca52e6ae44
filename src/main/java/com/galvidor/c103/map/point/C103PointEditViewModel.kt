/*
 * Holds an editable copy of one map point for an edit screen and saves it to the server. The point
 * and its map come in through SavedStateHandle, and init copies them into the UI state. Each
 * setter replaces pointData through a copy inside mutableState.update, so edits build on one
 * another. savePointInfo reads the latest pointData, checks it, posts it to
 * "company/hotelPoint/update", and on code 10000 broadcasts UPDATE_MAP_POINT and pops the route.
 */
package com.galvidor.c103.map.point

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.Room
import com.galvidor.bean.RoomUploadServer
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class C103PointEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<PointEditUiState>() {

    /**
     * Both navigation arguments are required, and checkNotNull throws IllegalStateException during
     * construction if either key is absent. The id of pointBean also becomes the pointid of any
     * room created later.
     */
    private val pointBean: MapPointBean = checkNotNull(savedStateHandle.get<MapPointBean>("pointBean"))
    private val mapItem: MapListItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))

    override fun createState(): PointEditUiState = PointEditUiState()

    /**
     * Runs once. From here on, every setter reads from state, not from pointBean or mapItem.
     */
    init {
        mutableState.update {
            it.copy(
                pointData = pointBean,
                deviceType = mapItem.deviceType,
            )
        }
    }

    /**
     * Both values are replaced in one update, so state never holds a new seat with an old type.
     */
    fun setSeatAndType(seat: Int, pointType: Int) {
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(
                    seatType = seat,
                    pointType = pointType,
                ),
            )
        }
    }

    fun setLineWidth(lineWith: String) {
        // Any input that does not parse, including an empty string, falls back to 4. For example,
        // "2.5" gives 2.5f, while "abc" or "" gives 4f.
        val width = try {
            lineWith.toFloat()
        } catch (_: Exception) {
            4f
        }
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(
                    lineWidth = width,
                ),
            )
        }
    }

    /**
     * Stored as given, with no parsing, and sent unchanged as the adjacentPointids parameter.
     */
    fun setPointIds(pointIds: String) {
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(adjacentPointids = pointIds),
            )
        }
    }

    /**
     * roomname is uploaded under the key name. The other fields keep their names.
     */
    private fun List<Room>.toRoomUploadServers(): List<RoomUploadServer> = map {
        RoomUploadServer(
            name = it.roomname,
            id = it.id,
            pager = it.pager,
            pointid = it.pointid,
            floornum = it.floornum,
        )
    }

    /**
     * A null argument leaves its field unchanged. tableName goes to pager and tableNumber goes to
     * roomname.
     */
    fun setRoomNames(tableName: String? = null, tableNumber: String? = null) {
        if (tableName == null && tableNumber == null) return

        // This starts from the rooms in the current state, so each call changes only the first
        // room and keeps earlier edits.
        val rooms = mutableState.value.pointData.rooms.toMutableList()
        if (rooms.isEmpty()) {
            rooms.add(
                Room(
                    pointid = pointBean.id,
                    roomname = tableNumber ?: "",
                    pager = tableName ?: "",
                ),
            )
        } else {
            // Only arguments that are not null replace fields. For example,
            // setRoomNames(tableNumber = "12") on a room with pager "A" gives roomname "12" and
            // keeps pager "A".
            var room = rooms.first()
            room = tableName?.let { room.copy(pager = it) } ?: room
            room = tableNumber?.let { room.copy(roomname = it) } ?: room
            rooms.removeAt(0)
            rooms.add(0, room)
        }

        // A point keeps at most two rooms
        val actualRooms = if (rooms.size > 2) rooms.subList(0, 2) else rooms
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(rooms = actualRooms),
            )
        }
    }

    fun setSecondRoomNames(tableName: String? = null, tableNumber: String? = null) {
        if (tableName == null && tableNumber == null) return

        // This also starts from the rooms in the current state. With none, the new room becomes
        // the first entry, not the second.
        val rooms = mutableState.value.pointData.rooms.toMutableList()
        // With exactly one room, the new room is appended at index 1.
        if (rooms.isEmpty() || rooms.size < 2) {
            rooms.add(
                Room(
                    pointid = pointBean.id,
                    roomname = tableNumber ?: "",
                    pager = tableName ?: "",
                ),
            )
        } else {
            // Edits the room at index 1 field by field, the same way setRoomNames edits the first
            // room.
            val index = 1
            var room = rooms[index]
            room = tableName?.let { room.copy(pager = it) } ?: room
            room = tableNumber?.let { room.copy(roomname = it) } ?: room
            rooms.removeAt(index)
            rooms.add(index, room)
        }

        // A point keeps at most two rooms
        val actualRooms = if (rooms.size > 2) rooms.subList(0, 2) else rooms
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(rooms = actualRooms),
            )
        }
    }

    fun setElevatorId(elevatorId: String) {
        mutableState.update {
            it.copy(
                pointData = it.pointData.copy(elevatorid = elevatorId),
            )
        }
    }

    fun savePointInfo() {
        viewModelScope.launch {
            // Snapshot taken when the coroutine starts. Setter calls made after this point are not
            // included in the request.
            val pointData = mutableState.value.pointData
            // Room points need at least one non-blank name across all rooms. For example, names ""
            // and " " join to " ", which trims to empty, so the save stops with a toast.
            if (pointData.pointType == PointType.PointRoom.pointType &&
                pointData.rooms.joinToString("") { it.roomname }.trim().length == 0
            ) {
                ToastUtils.show(R.string.input_table_name_tips)
                return@launch
            }
            // The elevator id is not trimmed, so an id made only of spaces passes this check.
            if (pointData.pointType == PointType.PointElevatorDoor.pointType &&
                pointData.elevatorid.length == 0
            ) {
                ToastUtils.show(R.string.enter_liftID)
                return@launch
            }

            // Set only after validation, so the early returns never leave loading on. It is
            // cleared again once the request path finishes, whichever way it ends.
            mutableState.update { it.copy(isLoading = true) }
            // This block only describes the request and runs when post builds it. The rooms
            // parameter is sent only for room points, while every other parameter is always sent.
            val init: HttpRequest.() -> Unit = {
                url = "company/hotelPoint/update"
                putParam("id", pointData.id.toString())
                putParam("mapid", mapItem.mapid.toString())
                putParam("floornum", pointData.floornum.toString())
                putParam("adjacentPointids", pointData.adjacentPointids)
                putParam("pointType", pointData.pointType.toString())
                if (pointData.pointType == PointType.PointRoom.pointType) {
                    val rooms = pointData.rooms.toRoomUploadServers()
                    val json = Gson().toJson(rooms)
                    putParam("rooms", json)
                }
                putParam("elevatorId", pointData.elevatorid)
                putParam("seatType", pointData.seatType.toString())
                putParam("lineWidth", pointData.lineWidth.toString())
                putParam("serial", mapItem.serial)
            }
            // null means no request was made, the request failed, or it was rejected. Only a
            // non-null response with code 10000 counts as success.
            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.net_work_unavailable)
                    null
                } else {
                    val result = coroutineScope {
                        CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, true)
                    }
                    // Code 10005 is handled as an error through the exception path
                    if (result.code == 10005) {
                        // Throwing sends code 10005 to the catch block and then to
                        // handleException, skipping the showResult toast, so response stays null.
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResult(result.code, result.msg, result)
                    result
                }
            } catch (e: Exception) {
                // The message is logged only when it is not null.
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            mutableState.update { it.copy(isLoading = false) }
            // For any other code, showResult has already shown its toast and the screen stays open
            // so the user can edit and save again.
            if (response != null && response.code == 10000) {
                // The same string serves as both the flow key and the emitted value. The result of
                // tryEmit is ignored.
                SharedFlowBus.getStringFlow("UPDATE_MAP_POINT").tryEmit("UPDATE_MAP_POINT")
                RouteNavigatorImpl.pop()
            }
        }
    }
}
