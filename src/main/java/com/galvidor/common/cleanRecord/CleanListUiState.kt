/*
 * State for the cleaning record list: the refresh, load-more and end-of-list flags, the loaded
 * task rows, and the totals that a first page replaces.
 */
package com.galvidor.common.cleanRecord

import com.galvidor.bean.TaskItem
import com.galvidor.bean.Total
import com.galvidor.base.vm.UiState

data class CleanListUiState(
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val finishing: Boolean = false,
    val result: MutableList<TaskItem> = mutableListOf(),
    var total: Total = Total()
) : UiState()
