package com.galvidor.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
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
     * Every field is compared, backgroundColor and scrimColor included, so configs that differ
     * only in those colours do not compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogConfig) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (direction != other.direction) return false
        if (backgroundColor != other.backgroundColor) return false
        if (scrimColor != other.scrimColor) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) {
            return false
        }
        if (widthPercent != other.widthPercent) {
            return false
        }
        return securePolicy == other.securePolicy
    }

    /**
     * Covers the same nine fields as equals. Keep the two in step so equal configs always hash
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
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + scrimColor.hashCode()
        return result
    }
}

/**
 * Where the dialog content sits on the screen.
 */
enum class DialogAlignment {
    CENTER,
    BOTTOM,
}

/**
 * 通用弹窗：默认从底部弹出、铺满宽度；cancelable 为 false 时返回键和点击外部都不会关闭。
 */
@Composable
fun AppDialog(
    cancelable: Boolean = true,
    config: DialogConfig = DialogConfig(usePlatformDefaultWidth = false, direction = DialogAlignment.BOTTOM),
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val dismissOnClickOutside = cancelable && config.dismissOnClickOutside
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = cancelable && config.dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = config.securePolicy,
            usePlatformDefaultWidth = config.usePlatformDefaultWidth,
            decorFitsSystemWindows = config.decorFitsSystemWindows,
        ),
    ) {
        // The box covers the dialog window, so a tap beside the content lands here.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(config.scrimColor)
                .clickable(remember { MutableInteractionSource() }, indication = null) {
                    if (dismissOnClickOutside) onDismissRequest()
                },
            contentAlignment = when (config.direction) {
                DialogAlignment.CENTER -> Alignment.Center
                DialogAlignment.BOTTOM -> Alignment.BottomCenter
            },
        ) {
            // A centred dialog takes widthPercent of the width, a bottom one the full width. Taps
            // on the content are taken here so they do not close the dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth(
                        if (config.direction == DialogAlignment.CENTER) config.widthPercent / 100f else 1f
                    )
                    .background(config.backgroundColor)
                    .clickable(remember { MutableInteractionSource() }, indication = null) {},
            ) {
                content()
            }
        }
    }
}

/**
 * The bottom dialog with the default configuration.
 */
@Composable
fun CommonDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    AppDialog(onDismissRequest = onDismiss, content = content)
}
