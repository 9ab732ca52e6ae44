package com.galvidor.c103.task.list

import com.galvidor.base.vm.UiState
import com.galvidor.bean.C103Task
import com.galvidor.bean.HomeEquipmentBean

/**
 * Description 界面状态
 */
data class C103TaskListUiState(
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val finishing: Boolean = false,
    val c103TaskList: MutableList<C103Task> = arrayListOf(),
) : UiState()
