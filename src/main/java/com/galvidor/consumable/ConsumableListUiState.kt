/*
 * List screen state: a loading flag and the ConsumablesBean list, empty until set.
 */
package com.galvidor.consumable

import com.galvidor.bean.ConsumablesBean
import com.galvidor.base.vm.UiState

data class ConsumableListUiState(
    val isLoading: Boolean = false,
    val consumableList: List<ConsumablesBean> = emptyList()
):UiState()
