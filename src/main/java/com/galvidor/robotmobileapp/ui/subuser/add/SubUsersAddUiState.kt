/*
 * Holds only isLoading, false by default, read by SubUsersAddScreen's scaffold.
 */
package com.galvidor.robotmobileapp.ui.subuser.add

import com.galvidor.base.vm.UiState

data class SubUsersAddUiState(
    val isLoading: Boolean = false
) : UiState()
