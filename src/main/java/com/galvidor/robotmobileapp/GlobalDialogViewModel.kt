/*
 * Holds one piece of Compose state, whether the global logout dialog shows, and drives it from a
 * bus event. Each LOGIN_OFFLINE value runs checkUserEmpty, which reads the stored user, logs it
 * out if it has a user id, and then sets the flag. dismissDialog clears the flag.
 */
package com.galvidor.robotmobileapp

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.database.DbHelper
import com.galvidor.utils.AppTrace
import com.galvidor.utils.dbLogout
import kotlinx.coroutines.launch

class GlobalDialogViewModel : ViewModel()  {

    private val loginOfflineObserver = Observer<String> {
        checkUserEmpty(it)
    }


    /**
     * observeForever has no lifecycle owner, so this observer stays registered until onCleared
     * removes the same instance.
     */
    init {
        SharedFlowBus.getStringLiveData("LOGIN_OFFLINE")
            .observeForever(loginOfflineObserver)
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("LOGIN_OFFLINE")
            .removeObserver(loginOfflineObserver)
    }


    /**
     * Held as Compose state so a composable that reads it through isDialogVisible recomposes when
     * it changes.
     */
    private val _dialogVisible = mutableStateOf(false)
    fun setDialogVisible(visible: Boolean) {
        _dialogVisible.value = visible
    }

    // Logs out the stored user, if any, and shows the dialog; the event value is not used.
    fun checkUserEmpty(it: String) {
        viewModelScope.launch {
            val user = DbHelper.getUser()
            val userEmpty= user.userid.isNotEmpty()

            if (userEmpty) {
                dbLogout(user)
                showDialog()
            }
        }
    }

    fun isDialogVisible(): Boolean {
        return _dialogVisible.value
    }

    fun dismissDialog() {
        setDialogVisible(false)
        AppTrace.stop()
    }

    fun showDialog() {
        setDialogVisible(true)
    }
}
