/*
 * Backs a screen that lists one camera's local recordings for a chosen day and marks which days of
 * a month have recordings. The camera comes from saved state, and construction sets the calendar
 * to the device's current date and then requests that day's list. Changing the date through
 * setSelectedDate requests the list again. localHasData fetches each month's bitmap only once.
 * Both requests use the same pattern: check the network, post, raise code 10005 as an exception,
 * and clear the loading flag afterwards. Lists inside the state are changed in place, and a fresh
 * timestamp in recordChanged is what tells observers the record list changed.
 */
package com.galvidor.remotemonitoring.localrecording

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.CameraInfo
import com.galvidor.bean.LocalDataBoolean
import com.galvidor.bean.LocalDataHttpRes
import com.galvidor.bean.LocalRecordBean
import com.galvidor.bean.LocalRecordHttpRes
import com.galvidor.componts.calendar.CalendarModel
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.routes2.LocalRecordPlayingRoute
import com.galvidor.utils.DateUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LocalVideoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext val context: Context
) :
    BaseViewModel<VideoListUiState>() {

    /**
     * Construction fails with IllegalStateException when the navigation arguments hold no
     * "cameraInfo" entry, so this screen cannot be opened without a camera.
     */
    val cameraInfo: CameraInfo =
        savedStateHandle.get<CameraInfo>("cameraInfo") ?: throw IllegalStateException("Required value was null.")

    init {

        initCalendarModel()
        // The list request reads selectedTimeStr inside its own coroutine, so the date it uses is
        // whatever the calendar coroutine has stored by the time that read runs.
        getLocalRecordList()
    }

    fun initCalendarModel() {
        viewModelScope.launch {
            // Uses the first locale of the current configuration for the calendar, so the starting
            // date follows the device's primary language setting.
            val locale = context.resources.configuration.locales.get(0)
            val calendarModel = CalendarModel(locale)
            // Stores the same date both as a formatted string, which is used for requests, and as
            // a Triple, which is used for equality checks, so the two stay consistent.
            mutableState.update {
                it.copy(
                    selectedTimeStr = DateUtils.formatYearMonthDay(
                        calendarModel.year,
                        calendarModel.month,
                        calendarModel.day
                    ),
                    selectedTime = Triple(
                        calendarModel.year,
                        calendarModel.month,
                        calendarModel.day
                    ),
                    calendarModel = calendarModel
                )
            }

        }
    }

    /**
     * Provides the initial state that the base class holds before any of the updates here are
     * applied.
     */
    override fun createState() = VideoListUiState()

    fun openPlayback(localRecordBean: LocalRecordBean) {
        // Builds the playback route from both the camera and the chosen record, then hands it to
        // the navigator's navigateBack call.
        RouteNavigatorImpl.navigateBack(
            LocalRecordPlayingRoute.buildRoutePath(
                cameraInfo,
                localRecordBean
            )
        )
    }

    fun setSelectedDate(year: Int, month: Int, day: Int) {
        val old = uiState.value.selectedTime
        // Picking the date already held skips both the state update and the network request, so
        // repeated taps on one day do not refetch.
        if (old.first == year && old.second == month && old.third == day) {
            return
        }
        mutableState.update {
            it.copy(
                selectedTimeStr = DateUtils.formatYearMonthDay(year, month, day),
                selectedTime = Triple(year, month, day)
            )
        }
        getLocalRecordList()
    }

    fun localHasData(year: Int, month: Int) {
        // This month's recording bitmap was already loaded
        val exist = uiState.value.localHasDataChanged.localDataBooleans.any { it.year == year && it.month == month }
        // The early return happens before the loading flag is set, so a month that is already
        // cached causes no spinner.
        if (exist) return
        mutableState.update { state ->
            state.copy(isLoading = true)
        }
        viewModelScope.launch {
            var response: HttpResponse? = null
            try {
                val block: HttpRequest.() -> Unit = {
                    this.url = "company/queryLocalRecordBitmap"
                    this.putParam("serial", cameraInfo.deviceId)
                    this.putParam("year", year.toString())
                    this.putParam("month", month.toString())
                }
                // When offline, a toast is shown and the response stays null, so no bitmap is
                // stored and the month can be requested again later.
                response = if (NetworkUtils.hasInternet().not()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val httpResponse = coroutineScope {
                        CoroutineHttp.instance.post(
                            block,
                            LocalDataHttpRes::class.java,
                            true
                        )
                    }
                    // Code 10005 is thrown so that the catch below passes it to dealException.
                    // Every other code, success included, goes to handleError.
                    if (httpResponse.code == 10005) {
                        throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
                    } else {
                        ToastUtils.handleError(
                            httpResponse.code,
                            httpResponse.msg,
                            httpResponse
                        )
                    }
                    httpResponse
                }
            } catch (t: Exception) {
                t.message?.let { LogUtils.errorAtCaller(it) }
                dealException(t)
            }
            val httpRes = response as LocalDataHttpRes?
            mutableState.update { state ->
                state.copy(isLoading = false)
            }
            // Only code 10000 caches a result. A missing bitmap is stored as an empty string,
            // which still marks the month as loaded for the check above.
            if (httpRes != null && httpRes.code == 10000) {
                val bitmap = httpRes.data?.result?.data?.bitmap ?: ""
                uiState.value.localHasDataChanged.localDataBooleans.add(
                    LocalDataBoolean(year, month, bitmap)
                )
            }
        }
    }

    fun getLocalRecordList() {
        mutableState.update { state ->
            state.copy(isLoading = true)
        }
        viewModelScope.launch {
            var response: HttpResponse? = null
            try {
                val selectedTimeStr = uiState.value.selectedTimeStr
                // Asks for up to 100 records spanning the whole selected day, from 00:00:00 to
                // 23:59:59 on the formatted date.
                val block: HttpRequest.() -> Unit = {
                    this.url = "company/queryLocalRecords"
                    this.putParam("serial", cameraInfo.deviceId)
                    this.putParam("beginTime", "$selectedTimeStr 00:00:00")
                    this.putParam("endTime", "$selectedTimeStr 23:59:59")
                    this.putParam("count", "100")
                }
                response = if (NetworkUtils.hasInternet().not()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val httpResponse = coroutineScope {
                        CoroutineHttp.instance.post(
                            block,
                            LocalRecordHttpRes::class.java,
                            true
                        )
                    }
                    if (httpResponse.code == 10005) {
                        throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
                    } else {
                        ToastUtils.handleError(
                            httpResponse.code,
                            httpResponse.msg,
                            httpResponse
                        )
                    }
                    httpResponse
                }
            } catch (t: Exception) {
                t.message?.let { LogUtils.errorAtCaller(it) }
                dealException(t)
            }
            // Unlike the bitmap request, no success code is checked here. Records are taken from
            // any non-null response.
            val httpRes = response as LocalRecordHttpRes?
            uiState.value.recordChanged.recordList.clear()
            httpRes?.data?.result?.data?.records?.let {
                uiState.value.recordChanged.recordList.addAll(it)
            }
            // A new timestamp signals that the record list changed
            mutableState.update { state ->
                state.copy(recordChanged = state.recordChanged.copy(time = System.currentTimeMillis()), isLoading = false)
            }
        }
    }
}
