/*
 * Immutable screen state for publishing a task: equipment, loading flag, task type, titles, room
 * and map-point selections, turn count, stay time and door state, all defaulted so a bare
 * constructor gives a starting state.
 */
package com.galvidor.c103.task.publish

import com.galvidor.bean.C103TaskType
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.RoomChanged
import com.galvidor.bean.RoomForServerChanged
import com.galvidor.base.vm.UiState

/**
 * Defaults start hostessNumberOfTurns at 1, stayTime at 0, isCurrentFloor true and mqttErrNum at
 * -1, with every string empty.
 */
data class C103TaskPublishUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
    val loading: Boolean = false,
    val c103TaskType: C103TaskType = C103TaskType.mail,
    val roomChanged: RoomChanged=RoomChanged(mutableListOf()),
    val isCurrentFloor: Boolean =true,
    val titleRightBtn: String ="",
    val titleContent: String ="",
    val taskTypeDes: String ="",
    val roomForServerChanged:RoomForServerChanged= RoomForServerChanged(mutableListOf()),
    val hostessNumberOfTurns:Int=1,
    val stayTime:Int=0,
    val isDoorOpen:Boolean=false,
    val mapPointList: List<MapPointBean> = emptyList(),
    val mqttErrNum:Int=-1,

    ) : UiState()
