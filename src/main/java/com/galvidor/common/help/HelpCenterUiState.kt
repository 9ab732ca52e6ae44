/*
 * Holds the help-center screen's refresh and paging flags and the guide list, whose instance
 * copy() shares.
 */
package com.galvidor.common.help

import com.galvidor.bean.UserGuideBean
import com.galvidor.base.vm.UiState

data class HelpCenterUiState(
    val refreshing: Boolean = false,
    val finishing: Boolean = false,
    val isLoading: Boolean = false,
    val userGuideBeanList: MutableList<UserGuideBean> = ArrayList()
) : UiState()
