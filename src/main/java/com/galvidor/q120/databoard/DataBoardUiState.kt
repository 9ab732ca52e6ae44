package com.galvidor.q120.databoard

import com.galvidor.base.vm.UiState
import com.galvidor.bean.DataBoard
import com.galvidor.bean.SelectMonthYear

/**
 * The data board's state: the statistics of the month or year chosen.
 */
data class DataBoardUiState(
    val loading: Boolean = false,
    val dataBoard: DataBoard = DataBoard(),
    val selectMonthYear: SelectMonthYear = SelectMonthYear(),
) : UiState()
