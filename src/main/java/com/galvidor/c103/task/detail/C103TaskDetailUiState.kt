/*
 * Holds the state shown by the C103 task detail screen: the device, a loading flag, the fetched
 * detail rows and the task picked from the list.
 */
package com.galvidor.c103.task.detail

import com.galvidor.bean.C103Task
import com.galvidor.bean.C103TaskDetail
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so C103TaskDetailUiState() gives an empty, not-loading state with
 * blank beans.
 */
data class C103TaskDetailUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
    val isLoading: Boolean = false,
    val c103TaskDetails: MutableList<C103TaskDetail> = mutableListOf(),
    val taskFromList: C103Task = C103Task()
) : UiState()
