/*
 * Holds the task detail screen's state; defaults give an empty task and equipment, not loading.
 */
package com.galvidor.c103.task.detail

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221Task
import com.galvidor.base.vm.UiState

data class X221TaskDetailUiState (
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val loading: Boolean = false,
    val taskFromList: X221Task = X221Task(),
):UiState()
