/*
 * Screen state holding the chosen equipment, its A102 task history list, and four progress flags
 * that all default to false.
 */
package com.galvidor.history.taskRecord

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.base.vm.UiState

data class A102TaskRecordUiState(
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val taskList: MutableList<A102TaskHistory> = ArrayList(),
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val finishing: Boolean = false,
    val initLoading: Boolean = false
) : UiState()
