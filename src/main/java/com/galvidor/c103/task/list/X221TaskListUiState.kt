package com.galvidor.c103.task.list

import com.galvidor.base.vm.UiState
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221Task

/**
 * Description 界面状态
 */
data class X221TaskListUiState(
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val finishing: Boolean = false,
    val x221TaskList: MutableList<X221Task> = arrayListOf(),
) : UiState()
