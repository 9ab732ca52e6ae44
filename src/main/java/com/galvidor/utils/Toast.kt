/*
 * Shows a short message as a centred popup toast with an optional success, fail or loading icon,
 * and closes it on its own after a set time. WeToast runs two effects. One is a timer that calls
 * onClose once the duration passes. The other keeps the popup composed 150 ms after visible turns
 * false, so the 100 ms exit animation can finish. rememberToastState keeps one state object for
 * the whole composition and draws WeToast from its current message, with closing routed back to
 * the state's hide().
 */
package com.galvidor.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

import com.galvidor.componts.LoadingIndicator
import com.galvidor.componts.rememberStatusBarHeight

import kotlinx.coroutines.delay

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun WeToast(
    visible: Boolean,
    title: String,
    icon: ToastIcon = ToastIcon.NONE,
    duration: Duration = 1500.milliseconds,
    mask: Boolean = false,
    onClose: () -> Unit,
) {
    // Any icon switches the toast to the square compact size, the larger corner radius and the
    // size-based font choice.
    val hasIcon = icon != ToastIcon.NONE

    // The timer restarts whenever visible, duration or title changes, so a new title shown while
    // the toast is up gets the full duration again. An INFINITE duration never closes the toast on
    // its own.
    LaunchedEffect(visible, duration, title) {
        if (visible && duration != Duration.INFINITE) {
            delay(duration)
            onClose()
        }
    }


    // 隐藏时延迟移除 popup，让退出动画播放完
    var localVisible by remember { mutableStateOf(value = visible) }
    // When visible turns true, localVisible catches up one effect later, so the animated content
    // starts hidden and then plays its enter animation. When visible turns false, the popup is
    // kept for 150 ms, longer than the 100 ms exit tween.
    LaunchedEffect(visible) {
        if (!visible) {
            delay(150)
        }
        localVisible = visible
    }

    // The anchor is ignored and the popup is centred in the window. For example, a 1080×2340
    // window with 400×400 content gives an offset of (340, 970). It has no inputs, so it is
    // remembered without keys.
    val positionProvider = remember {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset =
                IntOffset(
                    windowSize.center.x - popupContentSize.center.x,
                    windowSize.center.y - popupContentSize.center.y
                )
        }
    }

    // The number returned here is read as dp when it offsets the mask box below.
    val statusBarHeight = rememberStatusBarHeight()


    // The popup stays in the composition while either flag is true. This is the window in which
    // the exit animation plays.
    if (visible || localVisible) {
        Popup(
            popupPositionProvider = positionProvider
        ) {
            // With mask on, the outer box fills the popup and is shifted up by the status-bar
            // height. Without it, the outer box has the same size as the toast.
            Box(
                modifier = if (mask)
                    Modifier.fillMaxSize().offset(y = -statusBarHeight.dp)
                else Modifier.toastModifier(hasIcon),
                contentAlignment = Alignment.Center
            ) {
                // The content is shown only when both flags agree. Hiding starts the exit at once,
                // while showing waits for localVisible.
                AnimatedVisibility(
                    visible = visible && localVisible,
                    enter = fadeIn() + scaleIn(
                        animationSpec = tween(durationMillis = 100),
                        initialScale = 0.8f
                    ),
                    exit = fadeOut() + scaleOut(
                        animationSpec = tween(durationMillis = 100),
                        targetScale = 0.8f
                    )
                ) {
                    // Toast 内容
                    Box(
                        modifier = Modifier.toastModifier(hasIcon)
                            .clip(if (hasIcon) RoundedCornerShape(12.dp) else RoundedCornerShape(8.dp))
                            .background(Color(0xFF4C4C4C)),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // NONE falls through to the empty branch, leaving only the text.
                            when (icon) {
                                ToastIcon.SUCCESS, ToastIcon.FAIL -> {
                                    Icon(
                                        imageVector = if (icon == ToastIcon.SUCCESS) Icons.Outlined.Check else Icons.Filled.Info,
                                        contentDescription = null,
                                        modifier = Modifier.size(43.dp),
                                        tint = Color.White
                                    )
                                }

                                ToastIcon.LOADING -> {
                                    LoadingIndicator(
                                        iconSize = 43.dp,
                                        color = Color.White
                                    )
                                    // The extra gap is added only under the loading indicator, not
                                    // under the check or info icon.
                                    Spacer(modifier = Modifier.height(10.dp))
                                }

                                else -> {}
                            }
                            // The title is measured at 17 sp once per title, and the result is
                            // used only to pick the font size below.
                            val textMeasurer = rememberTextMeasurer()
                            val textLayoutResult = remember(title){
                                textMeasurer.measure(title, style = TextStyle(fontSize = 17.sp))
                            }
                            // The measured width is in pixels. With an icon, a 300 px title keeps
                            // 17 sp and a 400 px title drops to 14 sp. Without an icon, the text
                            // is always 14 sp.
                            Text(
                                text = title,
                                color = Color.White,
                                modifier = Modifier.padding(vertical = 6.dp, horizontal = 12.dp),
                                // 限制宽度
                                fontSize = if (hasIcon && textLayoutResult.size.width <= 354) 17.sp else 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Compact toasts are a fixed 136 dp square. Others are 152 dp wide and at least 44 dp tall,
 * growing with the text.
 */
fun Modifier.toastModifier(compact: Boolean) = then(
    if (compact) Modifier.size(136.dp) else Modifier.width(152.dp).heightIn(min = 44.dp)
)

/**
 * On every recomposition, a WeToast is drawn only while the state holds a message. Otherwise
 * nothing is shown.
 */
@Composable
fun rememberToastState(): ToastState {
    val state = remember { ToastStateImpl() }
    state.getMessage()?.let { message ->
        WeToast(
            visible = state.isVisible,
            title = message.title,
            icon = message.icon,
            duration = message.duration,
            mask = message.mask,
            onClose = {
                state.hide()
            }
        )
    }
    return state
}
