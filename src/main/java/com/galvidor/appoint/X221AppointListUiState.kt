/*
 * List screen state holding a loading flag and appointment data, which defaults to an empty
 * ArrayList.
 */
package com.galvidor.appoint

import com.galvidor.bean.AppointDataChange
import com.galvidor.base.vm.UiState

data class X221AppointListUiState(
    val isLoading: Boolean = false,
    val appointData: AppointDataChange = AppointDataChange(ArrayList())
) : UiState()
