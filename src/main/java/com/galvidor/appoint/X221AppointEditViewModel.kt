/*
 * Backs a screen that creates, edits or deletes a scheduled disinfection task for one piece of
 * equipment, keeping the task and its line choices in a shared UI state. On creation it seeds the
 * state from navigation arguments and loads the disinfection lines, marking the ones the task
 * already uses. The screen then edits the state through setAppointBean and updateSelectedLines,
 * and saveAppoint or deleteAppointment read it back to build their POST requests. A request
 * succeeds only when the server returns code 10000; that success notifies listeners through
 * SharedFlowBus and navigates away.
 */
package com.galvidor.appoint

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.LineToServer
import com.galvidor.bean.RequestX221DisinfectLineList
import com.galvidor.bean.X221AppointBean
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class X221AppointEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: ServiceHttpDataSource,
) : BaseViewModel<AppointEditUiState>() {
    /**
     * Both navigation arguments are required: checkNotNull throws IllegalStateException while the
     * view model is built if either is missing.
     */
    private val appointBean = checkNotNull(savedStateHandle.get<X221AppointBean>("appointBean"))
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Runs once per view model instance, so the line list is fetched only once for the life of
     * this instance.
     */
    init {
        initAppointInfo()
    }

    private fun setLoadingState(isLoading: Boolean) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    /**
     * Supplies the starting state that mutableState holds until initAppointInfo fills in the task
     * and lines.
     */
    override fun createState(): AppointEditUiState {
        return AppointEditUiState()
    }

    fun saveAppoint() {
        viewModelScope.launch {
            setLoadingState(true)
            val appointBeanValue = uiState.value.appointBean

            // A negative hour or minute is treated as no time chosen, and the save stops before
            // any request is sent.
            if (appointBeanValue.hour < 0 || appointBeanValue.minute < 0) {
                ToastUtils.showResourceToast(R.string.please_select_time)
                setLoadingState(false)
                return@launch
            } else {
                // An empty list means no line is selected and none is marked default, so the save
                // is refused.
                val lineRequests = buildLineRequests()
                if (lineRequests.isEmpty()) {
                    ToastUtils.showToastAsync("请选择线路")
                    setLoadingState(false)
                    return@launch
                }
                val appointStatus = uiState.value.isAdd
                // Builds the request in place: the url and whether an id is sent both follow
                // isAdd, read once before the request starts.
                val pair: (HttpRequest) -> Unit = { req: HttpRequest ->
                    req.url =
                        if (appointStatus) "company/hotelDisinfectTask/save" else "company/hotelDisinfectTask/update"
                    if (!appointStatus) {
                        // Only an update sends the existing task id; a new task is sent without
                        // one.
                        req.putParam("id", appointBeanValue.id.toString())
                    }
                    req.putParam("hour", appointBeanValue.hour.toString())
                    req.putParam("minute", appointBeanValue.minute.toString())
                    req.putParam("isOn", "1")
                    req.putParam("repeatnum", appointBeanValue.repeatnum.toString())
                    req.putParam("equipmentid", equipment.equipmentid.toString())
                    req.putParam("week", appointBeanValue.week)
                    val lines = Gson().toJson(lineRequests)
                    req.putParam("lineids", lines)
                }
                val response: HttpResponse? = try {
                    if (NetworkUtils.hasInternet()) {
                        // The post suspends inside coroutineScope, so an error it throws reaches
                        // the catch below instead of ending the launched coroutine.
                        val result: HttpResponse = coroutineScope {
                            CoroutineHttp.getInstance()
                                .post(
                                    pair,
                                    CommonEmptyResponse::class.java, true
                                )
                        }
                        // Code 10005 is raised as an exception and handled below
                        if (result.code == 10005) {
                            throw OnlineException(code = result.code, msg = result.msg)
                        }
                        // The server's code is reported for every code except 10005; a success
                        // (10000) shows nothing here.
                        ToastUtils.showResult(result.code, result.msg, result)
                        result
                    } else {
                        ToastUtils.showResourceToast(R.string.net_work_unavailable)
                        null
                    }
                } catch (e: Exception) {
                    // Any failure, including the OnlineException thrown for 10005, is logged and
                    // passed to dealException, and the response becomes null.
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dealException(e)
                    null
                }
                val result = response as CommonEmptyResponse?
                setLoadingState(false)
                // A null response maps to -1, so only a real 10000 leads to the success toast,
                // list refresh and navigation.
                if ((result?.code ?: -1) == 10000) {
                    ToastUtils.showResourceToast(R.string.save_success)
                    // Sends a refresh signal on a string channel that the appointment list can
                    // listen to.
                    SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST")
                        .tryEmit(
                            "UPDATE_APPOINT_LIST"
                        )
                    RouteNavigatorImpl.navigateToRoute()
                }
            }
        }
    }

    /**
     * Replaces the whole bean; saveAppoint later reads its hour, minute, repeatnum, week and id
     * from this state.
     */
    fun setAppointBean(appointBean: X221AppointBean) {
        mutableState.update { it.copy(appointBean = appointBean) }
    }

    fun deleteAppointment() {
        viewModelScope.launch {
            // The id comes from the current UI state, which initAppointInfo filled in from the
            // navigation argument.
            val appointId = uiState.value.appointBean.id.toString()
            LogUtils.errorWithTag("ServiceHttpDataSource", "deleteAppointForX221")
            val response: HttpResponse? = try {
                val result: HttpResponse = coroutineScope {
                    CoroutineHttp.getInstance()
                        .post({
                            url = "company/hotelDisinfectTask/delete"
                            putParam("id", appointId)
                        }, CommonEmptyResponse::class.java, true)
                }
                // This mirrors saveAppoint: code 10005 becomes an exception, other codes are
                // shown, and only 10000 counts as success.
                if (result.code == 10005) {
                    throw OnlineException(code = result.code, msg = result.msg)
                }
                ToastUtils.showResult(result.code, result.msg, result)
                result
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                httpDataSource.dealException(e)
                null
            }
            val result = response as CommonEmptyResponse?
            if ((result?.code ?: -1) == 10000) {
                ToastUtils.showResourceToast(R.string.delete_success)
                SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST")
                    .tryEmit("UPDATE_APPOINT_LIST")
                RouteNavigatorImpl.navigateToRoute()
            }
        }
    }

    // Falls back to the default lines when no line is selected
    fun buildLineRequests(): List<LineToServer> {
        // Selected lines win; the default lines are used only when nothing is selected.
        val selectedLines = uiState.value
            .lineList
            .filter { it.isSelected }
            .ifEmpty { uiState.value.lineList.filter { it.isDefaultLine } }
        val lineIds = selectedLines.map { it.id }
        if (lineIds.isEmpty()) return emptyList()
        // All ids share one group whose floornum comes from the first line; e.g. lines id 3
        // (floornum 2) and id 5 (floornum 4) give one LineToServer(2, [3, 5]).
        return listOf(LineToServer(selectedLines.firstOrNull()?.floornum ?: 0, lineIds))
    }

    private fun initAppointInfo() {
        viewModelScope.launch {
            setLoadingState(true)
            // The bean and isAdd are set before the network call, so the screen shows the task
            // while the lines are still loading.
            mutableState.update{
                it.copy(
                    appointBean = appointBean,
                    isAdd = appointBean.isNewAdd
                )
            }
            LogUtils.errorWithTag("ServiceHttpDataSource", "x221DisinfectLineList")
            val response: HttpResponse? = try {
                val result: HttpResponse = coroutineScope {
                    CoroutineHttp.getInstance()
                        .post({
                            url = "company/hotelDisinfectLine/getList"
                        }, RequestX221DisinfectLineList::class.java, true)
                }
                if (result.code == 10005) {
                    throw OnlineException(code = result.code, msg = result.msg)
                }
                ToastUtils.showResult(result.code, result.msg, result)
                result
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                httpDataSource.dealException(e)
                null
            }
            // A failed or missing response leaves an empty line list, so no line ends up selected.
            val lineListBean = response as RequestX221DisinfectLineList?
            val lineList = lineListBean?.data ?: emptyList()
            // A new task is stamped with the current equipment's id; an existing task keeps the
            // one it has.
            if (appointBean.isNewAdd) {
                mutableState.update {
                    it.copy(
                        appointBean = it.appointBean.copy(equipmentid = equipment.equipmentid)
                    )
                }
            } else {
                // Each stored line id is parsed to Int and matched against the loaded lines, which
                // are marked selected and timestamped in place.
                appointBean
                    .convertLines()
                    .forEach { x221Lines ->
                        x221Lines.lines.forEach { lineId ->
                            lineList.find { it.id == lineId.toInt() }?.isSelected = true
                            lineList.find { it.id == lineId.toInt() }?.selectedTime =
                                System.currentTimeMillis()
                        }
                    }
                // Selected lines are ranked by when they were marked; e.g. if line C was stamped
                // before line A, C gets selectedIndex 1 and A gets 2.
                val list = lineList.filter { it.isSelected }.sortedBy { it.selectedTime }
                list.forEachIndexed { index, x221DisinfectLine ->
                    lineList.indexOf(x221DisinfectLine).let {
                        lineList[it].selectedIndex = index + 1
                    }
                }
            }
            // The summary text is the selected line names joined with commas, e.g. "East,West".
            val mContentString = lineList.filter { it.isSelected }.joinToString(",") { it.linename }
            mutableState.update {
                it.copy(
                    lineList = lineList,
                    lineContent = mContentString
                )
            }
            // Loading is cleared only after both the bean and the line list are in state.
            setLoadingState(false)
        }
    }

    /**
     * Takes the whole list back from the picker and rebuilds the summary the same way
     * initAppointInfo does, so the two stay in step.
     */
    fun updateSelectedLines(lineList: List<X221DisinfectLine>) {
        val content = lineList.filter { it.isSelected }.joinToString(",") { it.linename }
        mutableState.update { it.copy(lineList = lineList, lineContent = content) }
    }
}
