package com.galvidor.bean.a102

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb

/**
 * 箭头数据
 */
data class ArrowData(val path: Path, val strokeWidth: Float=1.5f,val cap: StrokeCap=StrokeCap.Round,val color:Int=Color(0xFF4CAF50).toArgb())
