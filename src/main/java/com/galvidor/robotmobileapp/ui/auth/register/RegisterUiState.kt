/*
 * Immutable registration screen state: loading, register and SMS-sent success, agreement and
 * password-visibility flags, plus a message.
 */
package com.galvidor.robotmobileapp.ui.auth.register

import com.galvidor.base.vm.UiState

data class RegisterUiState(
    val isLoading: Boolean = false,
    val registerSuccess: Boolean = false,
    val sendSmsSuccess: Boolean = false,
    val checkAgreement: Boolean = false,
    val showPwd: Boolean = false,
    val message: String = "",
) : UiState()
