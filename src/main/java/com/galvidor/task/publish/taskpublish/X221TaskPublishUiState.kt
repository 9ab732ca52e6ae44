/*
 * Screen state for publishing a disinfection task: equipment, loading flag and line list.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.LineChanged
import com.galvidor.base.vm.UiState

/**
 * As a data class, copy() yields updated snapshots; defaults start empty.
 */
data class X221TaskPublishUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
    val loading: Boolean = false,
    val disinfectLineList:LineChanged=LineChanged(emptyList())

) : UiState()
