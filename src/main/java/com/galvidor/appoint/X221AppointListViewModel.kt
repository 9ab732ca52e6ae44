/*
 * Backs a screen that lists the scheduled disinfection tasks for one piece of equipment read from
 * the saved state. getAppointList loads the task list and the line list one after the other, fills
 * each task's line names from the lines, then publishes the result. Toggling and deleting post a
 * request and, only on code 10000, change the current list in place and then refresh the time
 * stamp. Any string posted on the "UPDATE_APPOINT_LIST" bus reloads the list. The observer for
 * that bus is added in init and must be removed in onCleared.
 */
package com.galvidor.appoint

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestX221AppointmentList
import com.galvidor.bean.RequestX221DisinfectLineList
import com.galvidor.bean.X221AppointBean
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
import app.nav.X221AppointEditRoute

@HiltViewModel
class X221AppointListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: ServiceHttpDataSource,
) : BaseViewModel<X221AppointListUiState>() {
    /**
     * checkNotNull throws if the "equipment" argument is absent, so the view model cannot be built
     * without it. Its serial scopes the list request, and the same object is passed on to the edit
     * route.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    /**
     * Held in a field so that onCleared removes the very instance that was registered. A new
     * lambda there would not match it.
     */
    private val appointListObserver = Observer<String> { onAppointListUpdated(it) }

    init {
        getAppointList()
        // observeForever is not bound to any lifecycle, so this registration stays active until
        // onCleared removes it.
        SharedFlowBus.getStringLiveData("UPDATE_APPOINT_LIST").observeForever(appointListObserver)
    }

    /**
     * The posted string is ignored; every event triggers a full reload.
     */
    private fun onAppointListUpdated(it: String) {
        getAppointList()
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_APPOINT_LIST")
            .removeObserver(appointListObserver)
    }

    fun changedOnline(index: Int, online: Boolean, item: X221AppointBean) {
        viewModelScope.launch {
            val ret = postRequest(CommonEmptyResponse::class.java) { request ->
                fillUpdateRequest(item, online, request)
            }
            // ret is null when offline or on any failure, so the list stays unchanged in those
            // cases.
            if (ret?.code == 10000) {
                // index is taken to be the item's position in the current list, and the bean is
                // changed inside that list directly.
                uiState.value.appointData.appointList[index].isOn = if (online) 1 else 0
                // The list object is the same one as before, so only the new time value makes the
                // copied state unequal to the old one. That difference lets the state flow emit
                // it.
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

    fun deleteAppointment(item: X221AppointBean) {
        viewModelScope.launch {
            val ret = postRequest(CommonEmptyResponse::class.java) { request ->
                fillDeleteRequest(item, request)
            }
            if (ret?.code == 10000) {
                // remove relies on the bean's equals and drops only the first matching element.
                uiState.value.appointData.appointList.remove(item)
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

    fun navigateToDetail(item: X221AppointBean) {
        RouteNavigatorImpl.navigateTo(
            X221AppointEditRoute.createRoute(item, equipment)
        )
    }

    override fun createState(): X221AppointListUiState {
        return X221AppointListUiState()
    }

    fun getAppointList() {
        mutableState.update {
            // Loading is set before the coroutine starts, so the UI shows it at once.
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            val bean = postRequest(RequestX221AppointmentList::class.java) { request ->
                fillListRequest(request)
            }
            // This request starts only after the task list request has finished.
            val data = fetchDisinfectLineList()

            val lineList = data?.data ?: emptyList()
            // When the list request fails or returns no data, only the loading flag is cleared and
            // the list already shown stays.
            if (bean?.data == null) {
                mutableState.update {
                    it.copy(isLoading = false)
                }
                return@launch
            }
            bean.data?.let { appointList ->
                appointList.forEach {
                    it.linename = lineList.filter { line ->
                        it.convertLineIds().contains(line.id)
                    }.joinToString(" , ") { line ->
                        line.linename
                    }
                }
                mutableState.update {
                    it.copy(
                        appointData = it.appointData.copy(appointList = appointList.toMutableList())
                    )
                }
            }
            mutableState.update {
                it.copy(isLoading = false)
            }
        }
    }

    // Posts a request when the network is available and shows the result message;
    // failures are logged and handed to the view model, returning null.
    private suspend fun <T : HttpResponse> postRequest(
        clazz: Class<T>,
        init: (HttpRequest) -> Unit,
    ): T? {
        return try {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.net_work_unavailable)
                return null
            }
            val response = coroutineScope {
                CoroutineHttp.instance.post(init, clazz, true)
            }
            // Code 10005 is raised as an exception so it goes through the error handling below
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            // The result message is shown for every response that does not have code 10005.
            ToastUtils.showResult(response.code, response.msg, response)
            response
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            // OnlineException also ends up here, so code 10005 is handled together with network
            // and parsing errors.
            handleException(e)
            null
        }
    }

    // Loads the disinfect lines; failures are handed to the data source, returning null.
    private suspend fun fetchDisinfectLineList(): RequestX221DisinfectLineList? {
        LogUtils.d("ServiceHttpDataSource", "x221DisinfectLineList")
        val init: (HttpRequest) -> Unit = { request ->
            fillLineListRequest(
                null,
                null,
                request
            )
        }
        // Unlike postRequest, this path has no connectivity check, and its errors go to the data
        // source instead of the view model.
        return try {
            val response = coroutineScope {
                CoroutineHttp.instance.post(init, RequestX221DisinfectLineList::class.java, true)
            }
            if (response.code == 10005) {
                throw OnlineException(code = response.code, msg = response.msg)
            }
            ToastUtils.showResult(response.code, response.msg, response)
            response
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            httpDataSource.handleError(e)
            null
        }
    }

    private fun fillListRequest(request: HttpRequest) {
        request.url = "company/hotelDisinfectTask/getList"
        request.putParam("serial", equipment.serial)
    }

    private fun fillUpdateRequest(bean: X221AppointBean, isOn: Boolean, request: HttpRequest) {
        request.url = "company/hotelDisinfectTask/update"
        request.putParam("id", bean.id.toString())
        request.putParam("isOn", if (isOn) "1" else "0")
    }

    private fun fillDeleteRequest(bean: X221AppointBean, request: HttpRequest) {
        request.url = "company/hotelDisinfectTask/delete"
        request.putParam("id", bean.id.toString())
    }

    /**
     * A null lineType or mapId leaves out that filter, so the call in fetchDisinfectLineList sends
     * neither parameter.
     */
    private fun fillLineListRequest(lineType: Int?, mapId: Long?, request: HttpRequest) {
        request.url = "company/hotelDisinfectLine/getList"
        lineType?.let { request.putParam("linetype", it.toString()) }
        mapId?.let { request.putParam("mapid", it.toString()) }
    }
}
