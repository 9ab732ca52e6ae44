package com.galvidor.appoint

import com.galvidor.bean.X221AppointBean
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.base.vm.UiState

/**
 * 编辑数据管理
 */
data class AppointEditUiState(
    val isLoading: Boolean = false,
    val appointBean: X221AppointBean = X221AppointBean(),
    val isAdd: Boolean = true,
    val lineList: List<X221DisinfectLine> = listOf(),
    val selectedLineList: List<X221DisinfectLine> = ArrayList(),
    val lineContent: String = ""
) : UiState()
