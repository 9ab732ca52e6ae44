/*
 * Holds the nickname screen's loading flag and editable nickname text.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import com.galvidor.base.vm.UiState

data class UpdateNickNameState(
    val isLoading: Boolean = false,
    val inputNickName: String = ""
) : UiState()
