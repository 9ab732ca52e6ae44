package com.galvidor.q120.databoard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.DataBoard
import com.galvidor.bean.DataBoardResp
import com.galvidor.bean.HomeEquipmentBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 数据看板: a Q120's cleaned area and time, its tasks by clean mode and its area by day (a month
 * shown) or by month (a year shown), from DATA_BOARD.
 */
@HiltViewModel
class DataBoardViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel<DataBoardUiState>() {

    /** Throws when the "equipment" argument is absent. */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    private var loadJob: Job? = null

    init {
        load()
    }

    override fun createState() = DataBoardUiState()

    /** Switches between the month and the year shown. */
    fun changeDataFrom() {
        mutableState.update { it.copy(selectMonthYear = it.selectMonthYear.copy(isDisplayYear = !it.selectMonthYear.isDisplayYear)) }
        load()
    }

    fun updateSelectedDate(year: Int, month: Int) {
        mutableState.update { it.copy(selectMonthYear = it.selectMonthYear.updateYearMonth(year, month)) }
        load()
    }

    private fun load() {
        val selected = uiState.value.selectMonthYear
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            val response = httpPost<DataBoardResp>(true) {
                url = HttpUrl.DATA_BOARD
                putParam("serial", equipment.serial)
                putParam("equipmentid", equipment.equipmentid.toString())
                // "2024" for a year, "2024-03" for a month.
                putParam("date", selected.displayDate())
            }
            if (!isActive) return@launch
            mutableState.update { it.copy(loading = false, dataBoard = response?.data ?: DataBoard()) }
        }
    }
}
