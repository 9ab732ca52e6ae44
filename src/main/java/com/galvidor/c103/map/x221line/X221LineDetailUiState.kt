/*
 * Holds, as one immutable value, everything a screen about a single X221 disinfect line renders:
 * loading flag, the line, point changes, map URL and config, title, position, point list, edit
 * mode, selection and popup edit. The defaults describe a state where nothing is loaded yet.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.bean.Coordinate
import com.galvidor.bean.LinePointChange
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221LineEditType
import com.galvidor.bean.X221PointBean
import com.galvidor.bean.X221PopupEdit
import com.galvidor.base.vm.UiState

data class X221LineDetailUiState(
    val loading: Boolean = false,
    val x221DisinfectLine: X221DisinfectLine? = null,
    val pointChange: LinePointChange = LinePointChange(
        mutableListOf()
    ),
    val mapUrl: String = "",
    val mapConfig: MapConfigFile = MapConfigFile(),
    val screenTitle: String = "",
    val position: Coordinate? = null,
    val locationStatus: Int = -1,
    val x221PointList: List<X221PointBean>? = null,
    val lineEditType: X221LineEditType = X221LineEditType.None,
    val selectedIndex: kotlin.Pair<Int, Int>? = null,
    val popupEdit: X221PopupEdit = X221PopupEdit(),
    val isAddLine: Boolean = false
) : UiState()
