/*
 * Holds one consumable, read from the saved-state key "consumable", and lets the screen reset its
 * binding on the server. The init block copies the consumable into the UI state so the screen can
 * render it at once. resetConsumable posts the given id with the consumable's serial and shows a
 * toast for the response. On code 10000 it emits "UPDATE_CONSUMABLE" on the shared bus and
 * navigates back, while failures and code 10005 go to handleException from BaseViewModel.
 */
package com.galvidor.consumable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.ConsumablesBean
import com.galvidor.navigation.Navigator as Navigator2
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ConsumableDetailViewMode @Inject constructor(
    state: SavedStateHandle
) : BaseViewModel<ConsumableDetailUiState>() {

    /**
     * checkNotNull makes construction fail with IllegalStateException when the saved state holds
     * no value under "consumable".
     */
    private val consumable: ConsumablesBean = checkNotNull(state.get<ConsumablesBean>("consumable"))

    init {
        mutableState.update {
            it.copy(
                consumablesBean = consumable
            )
        }
    }

    override fun createState(): ConsumableDetailUiState {
        return ConsumableDetailUiState()
    }

    fun resetConsumable(id: String) {
        viewModelScope.launch {
            val request: HttpRequest.() -> Unit = {
                setUrl("company/modelBind/update")
                putParam("id", id)
                putParam("serial", consumable.serial)
            }
            // Any failure is logged and passed to the base model; the result is then null
            val httpResult: CommonEmptyResponse? = try {
                // With no network, only a toast is shown and no request is made, so nothing is
                // emitted and the screen stays open.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.net_work_unavailable)
                    null
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post(request, CommonEmptyResponse::class.java, true)
                    }
                    // Code 10005 is thrown as OnlineException so it takes the same catch path as
                    // other errors instead of being shown as a toast.
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.showResponseMsg(response.code, response.msg, response)
                    response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // Any other code, or a null result, leaves the screen open, and the toast above is the
            // only feedback.
            if (httpResult != null && httpResult.code == 10000) {
                SharedFlowBus.getStringFlow("UPDATE_CONSUMABLE").tryEmit("UPDATE_CONSUMABLE")
                Navigator2.navigateBack()
            }
        }
    }

}
