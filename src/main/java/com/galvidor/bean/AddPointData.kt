/*
 * Bundles popup state: a time value, a visibility flag, a screen offset, two point beans and an
 * edit type.
 */
package com.galvidor.bean

import androidx.compose.ui.geometry.Offset
import com.galvidor.bean.a102.A102PointBean

data class AddPointData(
    val time: Long = 0,
    val showPopWindow: Boolean = false,
    val screenOffset: Offset? = Offset.Zero,
    val mapPointItem: MapPointBean = MapPointBean(),
    val a102PointBean: A102PointBean = A102PointBean(),
    val popupEditType: PopupEditType = PopupEditType.EditPoint
)
