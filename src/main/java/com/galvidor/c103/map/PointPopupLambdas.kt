/*
 * Holds the composable row renderers that PointPopup passes to showItemPopup, each drawing one
 * titleText.
 */
package com.galvidor.c103.map

import androidx.compose.runtime.Composable
import com.galvidor.componts.titleText

object PointPopupLambdas {
    // 字符串列表项内容
    val stringContent: @Composable (String) -> Unit = { titleText(text = it) }

    // Triple 列表项内容，显示第三项文字
    val pairContent: @Composable (Triple<Int, Int, String>) -> Unit = { titleText(text = it.third) }

    /**
     * Returns stringContent unchanged.
     */
    val instance: @Composable (String) -> Unit
        get() {
            return stringContent
        }
}
