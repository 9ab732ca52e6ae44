/*
 * Edits the user's nickname. The view model seeds the input with the "name" navigation argument.
 * modify posts the new name to the server and sets isLoading while the request runs. When the
 * server answers with code 10000, it saves the new name on the locally stored user, shows a
 * success toast and navigates back.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.database.DbHelper
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.navigation.Navigator
import com.galvidor.routes2.R as S6R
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
class UpdateNickNameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : BaseViewModel<UpdateNickNameState>() {

    /**
     * checkNotNull throws IllegalStateException if the "name" argument is missing, so this screen
     * must be opened with it.
     */
    private val oldName: String = checkNotNull(savedStateHandle.get<String>("name"))

    init {
        // Prefills the input with the current name, so the field starts with the existing nickname
        // rather than empty.
        mutableState.update { it.copy(inputNickName = oldName) }
    }


    /**
     * 修改昵称
     */
    fun modify(name: String) {
        mutableState.update { it.copy(isLoading = true) }
        // Stays null when offline or when the request throws, which skips the success block below.
        var response: CommonEmptyResponse? = null
        viewModelScope.launch {
            val init: HttpRequest.() -> Unit = {
                url = "company/updateUsername"
                putParam("username", name)
            }
            try {
                if (NetworkUtils.hasInternet()) {
                    val result = coroutineScope {
                        CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, true)
                    }
                    // 10005 is handled as an exception
                    if (result.code == 10005) {
                        // Code 10005 is rethrown so it goes through the catch block's logging and
                        // dealException, and response is never assigned for it.
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.toaster.showResponseToast(result.code, result.msg, result)
                    response = result
                } else {
                    ToastUtils.toaster.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.instance.errorAtCaller(it) }
                dealException(e)
            }

            // Runs after the try/catch whichever branch was taken, so the loading flag is cleared
            // on success, offline and handled errors alike.
            mutableState.update { it.copy(isLoading = false) }

            response?.let {
                // Only 10000 counts as success; other codes have already been shown by
                // showResponseToast.
                if (it.code == 10000) {
                    // The copy keeps every other stored user field and changes only username.
                    val user = DbHelper.getUser().copy(username = name)
                    DbHelper.setUser(user)
                    ToastUtils.toaster.showResourceToast(S6R.string.update_success)
                    Navigator.stepBack()
                }
            }
        }
    }

    override fun createState(): UpdateNickNameState {
        return UpdateNickNameState()
    }
}
