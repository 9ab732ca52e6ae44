/*
 * Immutable UiState with flags for loading, reset, SMS success, code entry and two
 * password-visibility toggles, plus message, account and code text, all defaulting to false or
 * empty.
 */
package com.galvidor.robotmobileapp.ui.auth.forget

import com.galvidor.base.vm.UiState

data class ForgetPwdState(

    val isLoading: Boolean = false,
    val isResetPwd: Boolean = false,
    val sendSmsSuccess: Boolean = false,
    val hasInputVerifyCode: Boolean = false,
    val showPwd2: Boolean = false,
    val showPwd1: Boolean = false,
    val messageText: String = "",

    val account: String = "",
    val verifyCodeText: String = ""
) : UiState()
