/*
 * Shows a bottom-anchored popup for starting a cleaning run, with four clean modes and a "more"
 * entry, and defines a small icon-over-label composable. StartCleanDialog is driven by the
 * caller's dialog state: it composes the popup only while that state is true, and within this file
 * only the popup's dismiss request sets it back to false. Mode buttons report a fixed code from 1
 * to 4 through onModeClick. The "more" area calls onClick behind a tap debounce whose last
 * accepted time lives in remembered state inside the popup.
 */
package com.galvidor.q120

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.galvidor.base.R
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.utils.dpToPx
import com.galvidor.view.IconTipButton

/**
 * Named defaults let StartCleanDialog be called without handlers; dismissDialog only writes false
 * and leaves removing the popup to the recomposition that follows.
 */
private fun noopIntCallback(value: Int) {}
private fun noop() {}
private fun dismissDialog(dialog: MutableState<Boolean>) { dialog.value = false }

/**
 * 开始清洁 弹框
 */
@Composable
fun StartCleanDialog(
    dialog: MutableState<Boolean> = mutableStateOf(false),
    onModeClick: (Int) -> Unit = ::noopIntCallback,
    onClick: () -> Unit = ::noop,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val navigationBars = WindowInsets.navigationBars
    // Inset height in pixels as bottom minus top of the navigation-bar insets; for a bottom bar
    // the top is normally 0, so this is the bar's height, and 0 when there is no bar.
    val navBarHeight = (navigationBars.getBottom(density) - navigationBars.getTop(density))
    // A negative y lifts the popup from its bottom-start anchor so that its bottom sits 25dp above
    // the navigation bar; for example, 25dp converting to 75px and a 48px bar give an offset of
    // -123.
    val offset = -context.dpToPx(25f).toInt() - navBarHeight
    // The popup exists only while dialog is true; setting it to false, as the dismiss request
    // does, removes it on the next recomposition.
    if (dialog.value) {
        Popup(
            onDismissRequest = { dismissDialog(dialog) },
            offset = IntOffset(0, offset),
            alignment = Alignment.BottomStart,
        ) {
            // The 170dp box is 20dp taller than the 150dp white panel, which leaves a strip at the
            // bottom for the pointer image aligned there.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(170.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
                        .height(150.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The mode row takes 110dp of the 150dp panel, and the remaining 40dp holds
                    // the "more" area below it.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(110.dp)
                            .padding(horizontal = 11.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Each of the four buttons has weight 1, so they split the row width
                        // equally inside the 11dp row padding, with 5dp on each side of every
                        // button. Left to right, the codes passed to onModeClick are 1, 2, 3 and
                        // 4, and no button here closes the dialog.
                        IconTipButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 5.dp),
                            iconRes = R.drawable.ic_q120_cleanmode_sweep_only,
                            tipString = stringResource(R.string.clean_mode_only_sweep),
                            onClick = { onModeClick(1) }
                        )
                        IconTipButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 5.dp),
                            iconRes = R.drawable.ic_q120_cleanmode_suction,
                            tipString = stringResource(R.string.clean_mode_only_suck),
                            onClick = { onModeClick(2) }
                        )
                        IconTipButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 5.dp),
                            iconRes = R.drawable.ic_q120_cleanmode_wash,
                            tipString = stringResource(R.string.clean_mode_wash_floor),
                            onClick = { onModeClick(3) }
                        )
                        IconTipButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 5.dp),
                            iconRes = R.drawable.ic_q120_cleanmode_wash_max,
                            tipString = stringResource(R.string.clean_mode_strong_clean),
                            onClick = { onModeClick(4) }
                        )
                    }

                    // 记住上一次的点击时间，1000ms 内的重复点击被忽略
                    val lastTapTime = remember { mutableLongStateOf(1L) }
                    // One remembered interaction source with indication null gives the "more" area
                    // no press ripple and keeps the same source across recompositions.
                    val indication = remember { MutableInteractionSource() }
                    // Because lastTapTime is remembered inside the popup content, it starts again
                    // at 1L each time the dialog is reopened.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = indication,
                                indication = null,
                                enabled = true,
                                onClick = {
                                    val currentTime = System.currentTimeMillis()
                                    if (currentTime - DEFAULT_INTERVAL >= getLastTapTime(lastTapTime)) {
                                        // A tap counts only when at least DEFAULT_INTERVAL ms have
                                        // passed since the last accepted tap, and the start value
                                        // 1L lets the first tap through. Rejected taps do not
                                        // store their time. With an interval of 1000, a tap 300ms
                                        // after an accepted one is dropped, and the window still
                                        // ends 1000ms after that accepted tap.
                                        onClick()
                                        setLastTapTime(lastTapTime, currentTime)
                                    }
                                }
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The label sits above the arrow image, both centered in the full-width
                        // clickable column.
                        Text(text = stringResource(R.string.more))
                        Image(
                            painter = painterResource(id = R.drawable.ic_footer_more),
                            contentDescription = ""
                        )
                    }
                }
                // The pointer image is fixed at 32 by 20dp and stretched by FillBounds to fit. It
                // is centered in the 20dp strip below the white panel.
                Image(
                    painter = painterResource(id = R.drawable.ic_start_clean_bottom_endtrain),
                    modifier = Modifier
                        .width(32.dp)
                        .height(20.dp)
                        .align(Alignment.BottomCenter),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * Stacks an icon over a label, both centered horizontally. The icon is 56dp with 15dp padding
 * above and 8dp below, so it takes 79dp of height before the 16sp label. The caller's modifier
 * applies only to the outer column.
 */
@Composable
fun IconLabel(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int, labelName: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier
                .padding(top = 15.dp, bottom = 8.dp)
                .size(56.dp),
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        Text(
            text = labelName,
            fontSize = 16.sp,
            color = colorResource(R.color.FF333333),
        )
    }
}
