package com.galvidor.bean

import androidx.compose.ui.geometry.Offset

//已添加的点添加的弹窗
data class X221PopupEdit(
    val time: Long = 0L, val showPopWindow: Boolean =false, val screenOffset: Offset? =Offset.Zero, val clickPoint: Offset? =Offset.Zero, val x221PointBean: X221PointBean =X221PointBean(),
    val popupEditType: X221PopupEditType = X221PopupEditType.AddPoint
)
