/*
 * Holds the timed recharge tasks of one piece of equipment, identified by its serial, and lets the
 * screen reload the list, switch a task on or off, delete a task, or open its detail route. Each
 * action launches in viewModelScope, posts only when a connection exists, and sends errors to
 * dealException or ToastUtils.handleError. A successful response is merged into mutableState. The
 * list in appointData is shared: toggling and deleting edit it in place, then publish a new state.
 * The list loads at creation and again on each post to the "UPDATE_TIMED_RECHARGE_LIST" bus key,
 * until onCleared removes that observer.
 */
package com.galvidor.common.timedrecharge

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestAppointmentList
import com.galvidor.navigation.AppointRechargeDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TimedRechargeListModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<TimedRechargeListUiState>() {

    /**
     * The screen must put a HomeEquipmentBean under "equipment" in the saved state, or
     * checkNotNull throws IllegalStateException while the ViewModel is built.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * The posted string is ignored, so any post on the bus key, even a duplicate, causes a full
     * reload.
     */
    private val rechargeListObserver = Observer<String> {
        getAppointList()
    }

    init {
        // The first load starts before the bus observer is registered, so the screen fills without
        // waiting for a post.
        getAppointList()

        SharedFlowBus.getStringLiveData("UPDATE_TIMED_RECHARGE_LIST")
            .observeForever(rechargeListObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle that ends it, so without this call the bus would keep
        // this ViewModel alive and reload it after it is cleared.
        SharedFlowBus.getStringLiveData("UPDATE_TIMED_RECHARGE_LIST")
            .removeObserver(rechargeListObserver)
    }

    override fun createState(): TimedRechargeListUiState {
        return TimedRechargeListUiState()
    }

    fun getAppointList() {
        // loading becomes true here and false again after the request, whether it succeeded, found
        // no connection or threw.
        mutableState.update {
            it.copy(loading = true)
        }

        viewModelScope.launch {
            val rsp = try {
                if (NetworkUtils.hasInternet()) {
                    val httpCall = coroutineScope {
                        CoroutineHttp.getInstance().post(
                            {
                                setUrl("company/recharge/task/list")
                                putParam("serial", equipment.serial)
                                // Only this single request is made, with pageSize 100 and no
                                // further pages, so the list holds at most what that one page
                                // returns.
                                putParam("pageSize", "100")
                            },
                            RequestAppointmentList::class.java,
                            true
                        )
                    }
                    httpCall
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    // A null result skips the error handling below and leaves the current list as
                    // it is.
                    null
                }?.also {
                    // 10005 抛出后交给 dealException 处理
                    if (it.code == 10005) {
                        throw OnlineException(
                            code = it.code,
                            msg = it.msg
                        )
                    }

                    // 异常情况的统一处理
                    ToastUtils.handleError(it.code, it.msg, it)
                }
            } catch (e: Exception) {
                // Any exception ends up here, the thrown OnlineException included. The message is
                // logged only when it is not null, and the result becomes null.
                e.message?.let { logError -> LogUtils.errorAtCaller(logError) }
                dealException(e)
                null
            }

            mutableState.update {
                it.copy(loading = false)
            }

            // A failed call or a response without data keeps the previous list instead of clearing
            // it.
            if (rsp?.data == null) return@launch
            mutableState.update {
                rsp.data?.let { data ->
                    it.copy(
                        appointData = it.appointData.copy(appointList = data.toMutableList())
                    )
                }!!
            }
        }
    }

    /**
     * index must point into the current appointList; if the list has shrunk since the row was
     * shown, get throws IndexOutOfBoundsException.
     */
    fun changedOnline(
        index: Int,
        online: Boolean,
        item: AppointmentBean
    ) {
        viewModelScope.launch {
            val rsp = try {
                if (NetworkUtils.hasInternet()) {
                    val httpCall = coroutineScope {
                        CoroutineHttp.getInstance().post(
                            {
                                setUrl("company/recharge/task/update")
                                putParam("id", item.id.toString())
                                // The switch is sent as "1" for on and "0" for off, the same
                                // values written to isOn below.
                                putParam("isOn", if (online) "1" else "0")
                            },
                            CommonEmptyResponse::class.java,
                            true
                        )
                    }
                    httpCall
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }?.also {
                    // 10005 抛出后交给 dealException 处理
                    if (it.code == 10005) {
                        throw OnlineException(
                            code = it.code,
                            msg = it.msg
                        )
                    }
                    // 异常情况的统一处理
                    ToastUtils.handleError(it.code, it.msg, it)
                }
            } catch (e: Exception) {
                e.message?.let { logError -> LogUtils.errorAtCaller(logError) }
                dealException(e)
                null
            }

            (rsp as? CommonEmptyResponse)?.also {
                // The change is applied locally only when the code is 10000; any other code leaves
                // the switch as it was on screen.
                if (it.code == 10000) {
                    // The bean is edited in place, so list and item keep the same instances.
                    // Writing a new time is what makes the state differ: turning index 2 on sets
                    // its isOn to 1 and time to the current milliseconds.
                    uiState.value.appointData.appointList.get(index)
                        .isOn = if (online) 1 else 0
                    mutableState.update {
                        it.copy(
                            appointData = it.appointData.copy(
                                time = System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
    }

    fun deleteAppointment(item: AppointmentBean) {
        viewModelScope.launch {
            val rsp = try {
                if (NetworkUtils.hasInternet()) {
                    val httpCall = coroutineScope {
                        CoroutineHttp.getInstance().post(
                            {
                                setUrl("company/recharge/task/delete")
                                // Only the id goes to the server; the local copy of the entry is
                                // removed once the reply carries code 10000.
                                putParam("id", item.id.toString())
                            },
                            CommonEmptyResponse::class.java,
                            true
                        )
                    }
                    httpCall
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }?.also {
                    // 10005 抛出后交给 dealException 处理
                    if (it.code == 10005) {
                        throw OnlineException(
                            code = it.code,
                            msg = it.msg
                        )
                    }
                    // 异常情况的统一处理
                    ToastUtils.handleError(it.code, it.msg, it)
                }
            } catch (e: Exception) {
                e.message?.let { logError -> LogUtils.errorAtCaller(logError) }
                dealException(e)
                null
            }

            (rsp as? CommonEmptyResponse)?.also {
                if (it.code == 10000) {
                    // Removes the first entry equal to item, and does nothing if none matches. The
                    // list is handed on as a new one: the list composable compares it by instance.
                    uiState.value.appointData.appointList.remove(item)
                    mutableState.update {
                        it.copy(
                            appointData = it.appointData.copy(
                                appointList = it.appointData.appointList.toMutableList(),
                                time = System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
    }

    fun navigateToDetail(item: AppointmentBean) {
        // The route path is built from both the chosen task and this equipment, so the detail
        // screen gets both.
        RouteNavigatorImpl.navigateTo(AppointRechargeDetailRoute.buildPath(item, equipment))
    }
}
