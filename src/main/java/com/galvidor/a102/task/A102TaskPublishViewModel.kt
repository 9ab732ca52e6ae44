/*
 * Drives the A102 task publishing screen, where the user picks a point and the robot starts a
 * sightseeing task there. At creation it copies the equipment from the navigation arguments into
 * the UI state and loads that equipment's points. startWork posts the chosen point with the
 * equipment's serial and map id, and shows toasts. It navigates on success. Each request sets
 * isLoading before it starts and clears it when its result arrives.
 */
package com.galvidor.a102.task

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.data.FerryBusDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.a102.A102PointBean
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

/**
 * ### 描述：A102发布任务
 */
@HiltViewModel
class A102TaskPublishViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ferryBusDataSource: FerryBusDataSource,
) : ServiceRebootMqttViewModel<A102TaskPublishUiState>() {

    /**
     * checkNotNull makes construction fail with IllegalStateException if the "equipment" argument
     * is absent, so later code can rely on it.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    /**
     * The equipment goes into state before getPointList runs, so the screen shows it while the
     * points load.
     */
    init {
        mutableState.update {
            it.copy(equipmentBean = equipment)
        }
        getPointList()
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun createState(): A102TaskPublishUiState {
        return A102TaskPublishUiState()
    }

    private fun setLoading(loading: Boolean) {
        mutableState.update {
            it.copy(isLoading = loading)
        }
    }

    fun startWork(a102PointBean: A102PointBean) {
        setLoading(true)
        viewModelScope.launch {
            // The try yields a response only when online and no exception occurs. Being offline or
            // any failure (including code 10005, via dealException) yields null, so
            // setLoading(false) still runs on every path.
            val result = try {
                if (NetworkUtils.hasInternet()) {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({ val request: HttpRequest = this
                            with(request) {
                                setUrl("company/sightseeing/start/now")
                                putParam("targetId", a102PointBean.id.toString())
                                putParam("serial", equipment.serial)
                                putParam("mapid", equipment.curMapid.toString())
                            }
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // 10005 is turned into an exception and handled like any other failure
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.showResponseToast(response.code, response.msg, response)
                    response
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
                null
            }
            setLoading(false)
            // A null result gives a null code, which is not 10000, so only a successful response
            // triggers the success toast and navigation.
            if (result?.code == 10000) {
                ToastUtils.showResourceToast(R.string.posted_successful)
                RouteNavigatorImpl.navigateTo()
            }
        }
    }

    fun getPointList() {
        setLoading(true)
        viewModelScope.launch {
            // The points are queried by equipment id, serial and current map id; the loading flag
            // is cleared in the same state update that stores the list.
            val pointList = ferryBusDataSource.getPoints(equipment.equipmentid, equipment.serial, equipment.curMapid)
            mutableState.update {
                it.copy(isLoading = false, pointList = pointList)
            }
        }
    }
}
