/*
 * Backs the X221 task publish screen. It loads the disinfection lines for the equipment's current
 * map, tracks which lines are picked and in what order, and posts the picked lines as a task.
 * Every change goes through mutableState.update. Each network step turns loading on before the
 * call and off after it.
 */
package com.galvidor.task.publish.taskpublish

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.LineChanged
import com.galvidor.bean.LineToServer
import com.galvidor.bean.RequestX221DisinfectLineList
import com.galvidor.navigation.Navigator
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class X221TaskPublishModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceDataSource: ServiceHttpDataSource,
) : BaseViewModel<X221TaskPublishUiState>() {
    /**
     * This is a required argument: checkNotNull throws when "equipment" is missing from the saved
     * state.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(equipment = equipment) }
        // This has to run after the update above, because getLineList reads curMapid from uiState.
        getLineList()
    }

    override fun createState(): X221TaskPublishUiState = X221TaskPublishUiState()

    private fun setLoading(loading: Boolean) {
        mutableState.update { it.copy(loading = loading) }
    }

    /**
     * Each call starts a new coroutine, so the list in state comes from whichever load finishes
     * last.
     */
    fun getLineList() {
        viewModelScope.launch {
            setLoading(true)
            val dataSource = serviceDataSource
            // The line type is passed as null, so only the map id can be sent.
            val mapid: Long? = uiState.value.equipment.curMapid
            LogUtils.d("ServiceHttpDataSource", "x221DisinfectLineList")
            val init = LineListBuilder(null, mapid)
            val response: RequestX221DisinfectLineList? = try {
                val res = lineListCall(true, init)
                // a 10005 code is raised as an exception and handled below
                if (res.code == 10005) {
                    throw OnlineException(code = res.code, msg = res.msg)
                }
                ToastUtils.handleResponse(res.code, res.msg, res)
                res
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                // Any failure, including the raised 10005 case, leaves the response null, so the
                // list below becomes empty.
                dataSource.handleError(e)
                null
            }
            // The new timestamp makes each load a distinct LineChanged value, even when the
            // content is the same.
            mutableState.update {
                it.copy(
                    disinfectLineList = LineChanged(response?.data ?: emptyList(), System.currentTimeMillis())
                )
            }
            setLoading(false)
        }
    }

    fun selectLine(clickedIndex: Int) {
        viewModelScope.launch {
            val list = uiState.value.disinfectLineList.lineList
            list.let { it ->
                it[clickedIndex].isSelected = !it[clickedIndex].isSelected
                if (it[clickedIndex].isSelected) {
                    // Only a new selection gets a new time. A deselected line keeps its old time,
                    // and the filter below skips it.
                    it[clickedIndex].selectedTime = System.currentTimeMillis()
                }
                // Selected lines are numbered 1..n in the order they were picked. For example,
                // picking A, B and C and then deselecting B gives A=1 and C=2.
                it.filter { line -> line.isSelected }.sortedWith(SelectedTimeComparator()).onEachIndexed { index, line ->
                    it[it.indexOf(line)].selectedIndex = index + 1
                }
            }
            // The line objects were changed in place, so only this new time tells observers that
            // something changed.
            mutableState.update {
                it.copy(disinfectLineList = it.disinfectLineList.copy(time = System.currentTimeMillis()))
            }
        }
    }

    fun startWork() {
        viewModelScope.launch {
            val list = uiState.value.disinfectLineList.lineList.filter { it.isSelected }
            if (list.isEmpty()) {
                ToastUtils.showToast("请选择消毒线路")
                return@launch
            }
            setLoading(true)
            // Each selected line is sent as its own entry with its floor number and a one-item id
            // list, in list order rather than selectedIndex order.
            val result: List<LineToServer> = list.map {
                LineToServer(it.floornum, listOf(it.id))
            }
            val dataSource = serviceDataSource
            val lines = Gson().toJson(result)
            LogUtils.d("ServiceHttpDataSource", "publishX221Task")
            val init = PublishTaskBuilder("add", lines, equipment.serial, equipment.equipmentid)
            val response: CommonEmptyResponse? = try {
                val res = publishTaskCall(true, init)
                // a 10005 code is raised as an exception and handled below
                if (res.code == 10005) {
                    throw OnlineException(code = res.code, msg = res.msg)
                }
                ToastUtils.handleResponse(res.code, res.msg, res)
                res
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                dataSource.handleError(e)
                null
            }
            // Only code 10000 leads to the toast and navigating up. Any other code or a caught
            // error keeps the screen open.
            if (response != null && response.code == 10000) {
                setLoading(false)
                ToastUtils.showToast(R.string.instruction_sent)
                Navigator.navigateUp()
            }
            // This also clears loading after a failure.
            setLoading(false)
        }
    }
}
