/*
 * Describes how a status is displayed: an icon flag, a text color and the text.
 */
package com.galvidor.bean

import androidx.annotation.ColorRes
import com.galvidor.base.R

/**
 * If displayText is omitted, it is computed from the status arguments passed in.
 */
data class DisplayStateBean(
    val statusState: Int = 0,
    val statusName: String = "",
    val displayIcon: Boolean = true,
    @ColorRes
    val displayTextColor: Int = R.color.FF666666,
    val displayText: String = getDisplayName(statusState, statusName)
)
