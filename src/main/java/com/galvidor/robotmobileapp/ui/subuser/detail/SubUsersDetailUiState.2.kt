package com.galvidor.robotmobileapp.ui.subuser.detail

import com.galvidor.bean.SubUser
import com.galvidor.base.vm.UiState

/**
 * Defaults describe the state before any user has been loaded.
 */
data class SubUsersDetailUiState(
    val isLoading: Boolean = false,
    val userInfo: SubUser? = null,
    val hasUpdated: Boolean = false
): UiState()
