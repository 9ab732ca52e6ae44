/*
 * Holds the appointment list for one piece of equipment taken from saved state, loading it over
 * HTTP when created and again whenever a string is posted on the "UPDATE_APPOINT_LIST" bus
 * channel. Toggling and deleting send a POST keyed by the appointment id to a URL chosen by the
 * equipment's device type, and they change local state only when the response code is 10000. Every
 * request checks connectivity first and shows a toast when offline. A response code of 10005 is
 * thrown as an OnlineException and handed to dealException. The equipment also decides which edit
 * screen navigation opens.
 */
package com.galvidor.common.appointment.list

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.RequestAppointmentList
import com.galvidor.navigation.AppointmentEditRoute
import com.galvidor.navigation.AppointmentEditS6Route
import com.galvidor.navigation.FloorListAppointRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.navigator.easyNavigateBy
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AppointmentListViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
	BaseViewModel<AppointListUiState>() {

	/**
	 * checkNotNull throws during construction if the "equipment" argument is absent, so every
	 * method can rely on it.
	 */
	private val equipment =
		checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
	/**
	 * Kept as a field so that onCleared removes the same instance that init registered.
	 */
	private val appointListObserver = Observer<String> {
		getAppointList()
	}

	/**
	 * isQ120 is true only when the device type is "scrubber".
	 */
	init {
		mutableState.update {
			it.copy(isQ120 = equipment.deviceType == "scrubber",
				homeEquipmentId = equipment.curMapid)
		}
		getAppointList()
		// observeForever has no lifecycle owner, so this observer stays registered until onCleared
		// removes it.
		SharedFlowBus.getStringLiveData("UPDATE_APPOINT_LIST")
			.observeForever(appointListObserver)
	}

	override fun onCleared() {
		super.onCleared()
		SharedFlowBus.getStringLiveData("UPDATE_APPOINT_LIST")
			.removeObserver(appointListObserver)
	}

	fun changedOnline(index: Int, online: Boolean, item: AppointmentBean) {
		viewModelScope.launch {
			var httpResponse: CommonEmptyResponse? = null
			try {
				if (NetworkUtils.hasInternet()) {
					val response = coroutineScope {
						CoroutineHttp.instance.post({
							url = HttpUrl.updateAppointmentUrl(equipment.deviceType)
							putParam("id", item.id.toString())
							putParam("isOn", if (online) "1" else "0")
						}, CommonEmptyResponse::class.java, true)
					}
					if (response.code == 10005) {
						throw OnlineException(code = response.code, msg = response.msg)
					}
					// Runs for every reply that reaches this point, whatever its code, with the
					// code, message and response passed through.
					ToastUtils.showErrorMessage(response.code, response.msg, response)
					httpResponse = response
				} else {
					ToastUtils.showResourceToast(R.string.net_work_unavailable)
				}
			} catch (exception: Exception) {
				exception.message?.let { LogUtils.errorAtCaller(it) }
				dealException(exception)
			}
			// httpResponse stays null when offline or after an exception, so in those cases
			// nothing changes locally.
			if (httpResponse?.code == 10000) {
				// Mutates the item inside the current list in place. The copy below only stamps a
				// new time, which makes the new state differ from the old one. index must be valid
				// for the current list, or this throws.
				uiState.value.appointData.appointList[index].isOn = if (online) 1 else 0
				mutableState.update {
					it.copy(appointData = it.appointData.copy(time = System.currentTimeMillis()))
				}
			}
		}
	}

	fun deleteAppointment(item: AppointmentBean) {
		viewModelScope.launch {
			var httpResponse: CommonEmptyResponse? = null
			try {
				if (NetworkUtils.hasInternet()) {
					val response = coroutineScope {
						CoroutineHttp.instance.post({
							url = HttpUrl.getAppointDeleteUrl(equipment.deviceType)
							putParam("id", item.id.toString())
						}, CommonEmptyResponse::class.java, true)
					}
					if (response.code == 10005) {
						throw OnlineException(code = response.code, msg = response.msg)
					}
					ToastUtils.showErrorMessage(response.code, response.msg, response)
					httpResponse = response
				} else {
					ToastUtils.showResourceToast(R.string.net_work_unavailable)
				}
			} catch (exception: Exception) {
				exception.message?.let { LogUtils.errorAtCaller(it) }
				dealException(exception)
			}
			if (httpResponse?.code == 10000) {
				// Removed in place, then handed on as a new list: the list composable compares it by
				// instance and would not show the change otherwise.
				uiState.value.appointData.appointList.remove(item)
				mutableState.update {
					it.copy(appointData = it.appointData.copy(appointList = it.appointData.appointList.toMutableList(), time = System.currentTimeMillis()))
				}
			}
		}
	}

	fun getAppointList() {
		// isLoading is set before the launch and cleared after the request ends, whether the
		// request succeeded, failed or was skipped offline.
		mutableState.update { it.copy(isLoading = true) }
		viewModelScope.launch {
			var httpResponse: RequestAppointmentList? = null
			try {
				if (NetworkUtils.hasInternet()) {
					val response = coroutineScope {
						CoroutineHttp.instance.post({
							url = HttpUrl.getAppointListUrl(equipment.deviceType)
							putParam("serial", equipment.serial)
						}, RequestAppointmentList::class.java, true)
					}
					if (response.code == 10005) {
						throw OnlineException(code = response.code, msg = response.msg)
					}
					ToastUtils.showErrorMessage(response.code, response.msg, response)
					httpResponse = response
				} else {
					ToastUtils.showResourceToast(R.string.net_work_unavailable)
				}
			} catch (exception: Exception) {
				exception.message?.let { LogUtils.errorAtCaller(it) }
				dealException(exception)
			}
			mutableState.update { it.copy(isLoading = false) }
			// Null data keeps the previous list. Otherwise the list is replaced by a mutable copy,
			// which changedOnline and deleteAppointment later edit in place.
			httpResponse?.data?.let { theData ->
				mutableState.update {
					it.copy(appointData = it.appointData.copy(appointList = theData.toMutableList()))
				}
			}
		}
	}

	fun navigateToDetail(item: AppointmentBean) {
		// Order matters here. A "cleaning" device always opens the S6 edit route, even for a
		// multi-floor item. Other devices open the floor list when isMultiFloor is set, and the
		// regular edit route otherwise.
		when {
			equipment.deviceType == "cleaning" ->
				RouteNavigatorImpl.easyNavigateBy(AppointmentEditS6Route.buildRoute(item, equipment))
			item.isMultiFloor ->
				RouteNavigatorImpl.easyNavigateBy(FloorListAppointRoute.buildRoute(equipment, item))
			else ->
				RouteNavigatorImpl.easyNavigateBy(AppointmentEditRoute.buildRoute(item, equipment))
		}
	}

	/**
	 * Starting state before init fills in isQ120 and homeEquipmentId.
	 */
	override fun createState(): AppointListUiState {
		return AppointListUiState()
	}
}
