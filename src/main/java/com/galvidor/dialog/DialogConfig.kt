package com.galvidor.dialog

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.SecureFlagPolicy

@Immutable
class DialogConfig constructor(

    val dismissOnBackPress: Boolean = true,

    val dismissOnClickOutside: Boolean = true,

    val usePlatformDefaultWidth: Boolean = true,
    val direction: DialogAlignment,
    val decorFitsSystemWindows: Boolean = true,

    // 背景色
    val backgroundColor: Color = Color.Transparent,

    // 遮罩色
    val scrimColor: Color = Color.Transparent,

    // 弹框占比宽度
    val widthPercent: Int = 50,

    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit
) {
    /**
     * backgroundColor and scrimColor are left out, so two configs that differ only in those
     * colours compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogConfig) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (direction != other.direction) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) {
            return false
        }
        if (widthPercent != other.widthPercent) {
            return false
        }
        return securePolicy == other.securePolicy
    }

    /**
     * Covers the same seven fields as equals. Keep the two in step so equal configs always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        result = 31 * result + widthPercent.hashCode()
        result = 31 * result + securePolicy.hashCode()
        return result
    }
}
