/*
 * Detail screen state: a loading flag and the shown ConsumablesBean, defaulting to false and
 * ConsumablesBean().
 */
package com.galvidor.consumable

import com.galvidor.bean.ConsumablesBean
import com.galvidor.base.vm.UiState

data class ConsumableDetailUiState(
    val isLoading: Boolean = false,
    val consumablesBean: ConsumablesBean = ConsumablesBean()
):UiState()
