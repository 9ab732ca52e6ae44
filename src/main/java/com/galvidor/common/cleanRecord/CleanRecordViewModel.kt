/*
 * Pages through one piece of equipment's cleaning logs and shows them as a list. The equipment
 * comes from saved state, and creating the view model loads the first page. Each load posts to one
 * of two endpoints, picked by deviceType, then merges the rows into the shared state. The base
 * class's page helpers decide whether a load replaces or appends rows, and whether more pages
 * remain.
 */
package com.galvidor.common.cleanRecord

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskListResponse
import com.galvidor.bean.Total
import com.galvidor.navigation.CleanDetailQ120Route
import com.galvidor.navigation.CleanDetailS6Route
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext
import javax.inject.Inject

@HiltViewModel
class CleanRecordViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<CleanListUiState>() {
    /**
     * checkNotNull throws IllegalStateException when the "equipment" argument is missing, so this
     * screen must be opened with it.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    init {
        loadFirstPage()
    }

    private fun loadList(page: Int) {
        viewModelScope.launch {
            val data = CoroutineHttp.getInstance().postPaging({
                // Cleaning devices and scrubbers keep their logs at different endpoints
                if (equipment.deviceType == "cleaning") {
                    setUrl("company/companyS760Log/getPage")
                    putParam("serial", equipment.serial)
                    putParam("page", page.toString())
                } else {
                    setUrl("company/scrubbingLog/getPage")
                    putParam("serial", equipment.serial)
                    // Scrubber requests also send the equipment id, which the cleaning endpoint
                    // does not get.
                    putParam("equipmentid", equipment.equipmentid.toString())
                    putParam("page", page.toString())
                }
            }, TaskListResponse::class.java, true)
            // This passes the response total to the paging helpers before the state update below,
            // which reads hasMore().
            updateTotal(data.total)

            mutableState.update { state ->
                val rows = ArrayList<TaskItem>(state.result)
                var total = state.total
                // When rows is null, the list and totals stay as they were, but the flags below
                // still change.
                data.rows?.let {
                    // The first page replaces the list and its totals
                    if (isFirstPage()) {
                        // Clears a fresh copy, so the previous state's list is left untouched.
                        rows.clear()
                        // When data is null, the totals reset to an empty Total rather than
                        // keeping the old ones.
                        total = data.data ?: Total()
                    }
                    rows.addAll(it)
                }
                // loading and finishing are always opposites, and both come from hasMore().
                state.copy(result = rows, total = total, refreshing = false, loading = hasMore(), finishing = !hasMore())
            }
        }
    }

    fun describeItem(item: TaskItem): String {
        // Cleaning devices get the localized line "area： N m²    time：M min", and other devices
        // get fields joined by pipes. toInt() cuts off the fraction, so an area of 12.9 shows as
        // 12.
        return if (equipment.deviceType == "cleaning") {
            AppContext.getInstance()
                .getString(R.string.area) + "： " + item.area.toInt() + "m²    " + AppContext.getInstance()
                .getString(R.string.time) + "：" + DateUtils.diffMinutes(
                item.startTime,
                item.endTime
            ) + "min"
        } else {
            "${item.q120TaskType}|${item.cleanModeStr}|${item.area.toInt()}m²|${DateUtils.diffMinutes(item.startTime, item.endTime)}min"
        }
    }

    fun refresh() {
        // This clears all three flags and reloads the current page, not page 1.
        mutableState.update {
            it.copy(refreshing = false, loading = false, finishing = false)
        }
        loadList(getCurrentPage())
    }

    fun loadFirstPage() {
        mutableState.update { it.copy(refreshing = true, loading = false, finishing = false) }
        loadList(getHomePage(1))
    }

    fun onItemClick(item: TaskItem) {
        if (equipment.deviceType == "cleaning") {
            RouteNavigatorImpl.navigateTo(CleanDetailS6Route.buildPath(item))
        } else {
            // Only the Q120 detail route also takes the equipment.
            RouteNavigatorImpl.navigateTo(CleanDetailQ120Route.buildPath(item, equipment))
        }
    }

    override fun createState(): CleanListUiState = CleanListUiState()
}
