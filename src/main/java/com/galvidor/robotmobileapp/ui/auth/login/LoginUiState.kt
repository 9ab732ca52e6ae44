/*
 * Immutable login screen state: loading, success, agreement and password-visibility flags, plus a
 * message and default phone.
 */
package com.galvidor.robotmobileapp.ui.auth.login

import com.galvidor.base.vm.UiState

data class LoginUiState(
    val isLoading: Boolean = false,
    val success: Boolean = false,
    val checkAgreement: Boolean = false,
    val showPwd: Boolean = false,
    val message: String = "",
    val defaultUserPhone: String = "",
) : UiState()
