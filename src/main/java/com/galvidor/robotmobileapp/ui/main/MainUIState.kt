/*
 * Main screen state: loading flag, started service intent, and whether to ask for notification
 * permission.
 */
package com.galvidor.robotmobileapp.ui.main

import android.content.Intent
import com.galvidor.base.vm.UiState

data class MainUIState(
    val isLoading: Boolean = false,
    var intent: Intent? = null,
    val needGetNoticePermission: Boolean = false
) : UiState()
