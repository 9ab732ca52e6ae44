/*
 * Builds a cleaning-task settings panel from a Q120TaskParam: four titled sections for clean mode,
 * suction level, water level and repeat count. TaskContent reads the current values, passes each
 * to a row composable, and turns a tapped option into a new Q120TaskParam sent out through
 * onTaskParamChanged. The rows draw their options with IconTipButton or RepeatOptionChip, which
 * share the same rounded, bordered styling and a one-second click filter. No section stores the
 * user's choice itself, so the panel only shows a new selection once the caller passes back an
 * updated parameter object.
 */
package com.galvidor.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.revertSetting

/**
 * Adds four column sections to the caller's ColumnScope, so the caller's own Column stacks them
 * vertically. Each section is a SectionTitle followed by its option row.
 */
@Composable
fun ColumnScope.TaskContent(q120TaskIn: Q120TaskParam, onTaskParamChanged:(Q120TaskParam)->Unit = {}) {
    // Keyed on q120TaskIn, so the held value resets whenever the caller supplies a new parameter
    // object. Nothing here ever assigns it, so it always mirrors the latest input.
    val taskParamState = remember(q120TaskIn) {
        mutableStateOf(q120TaskIn)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(stringResource(R.string.clean_mode))
        // A mode change is routed through revertSetting with the current parameters, not a plain
        // copy, so its result is whatever revertSetting builds from the chosen mode.
        CleanModeRow(
            mode = taskParamState.value.statusCleanMode,
            onModeSelected = {
                onTaskParamChanged(revertSetting(it, taskParamState.value))
            }
        )
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(stringResource(R.string.wind_level))
        // The other three sections each send copy() of the current parameters with only their own
        // field replaced.
        WindLevelRow(
            taskParamState.value.windPump,
            onLevelSelected = {
                onTaskParamChanged(taskParamState.value.copy(windPump = it))
            }
        )
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(stringResource(R.string.water_level))
        YieldLevelRow(
            taskParamState.value.waterFun,
            onLevelSelected = {
                onTaskParamChanged(taskParamState.value.copy(waterFun = it))
            }
        )
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(stringResource(R.string.clean_times))
        RepeatCountRow(
            taskParamState.value.repeat,
            onRepeatSelected = {
                onTaskParamChanged(taskParamState.value.copy(repeat = it))
            }
        )
    }
}

/**
 * Lays out three suction options, mapping them to levels 1, 2 and 3. A windLevel of 0 or less
 * greys out all three and blocks selection. Any other value outside 1 to 3 leaves the buttons
 * enabled but none selected.
 */
@Composable
fun WindLevelRow(windLevel: Int, onLevelSelected:(Int)->Unit = {}) {
    Row(
        modifier = Modifier.padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_suction_low,
            tipString = stringResource(R.string.soft),
            enabled = windLevel > 0,
            selected = windLevel == 1,
            onClick = {
                if (windLevel > 0) {
                    // IconTipButton's clickable stays enabled whatever `enabled` is, so this guard
                    // is what stops a level of 0 from being changed by a tap.
                    onLevelSelected(1)
                }
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_suction_middle,
            tipString = stringResource(R.string.standard),
            enabled = windLevel > 0,
            selected = windLevel == 2,
            onClick = {
                if (windLevel > 0) {
                    onLevelSelected(2)
                }
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_suction_high,
            tipString = stringResource(R.string.powerful),
            enabled = windLevel > 0,
            selected = windLevel == 3,
            onClick = {
                if (windLevel > 0) {
                    onLevelSelected(3)
                }
            }
        )
        // A weighted spacer takes a fourth share of the width, so these three buttons come out the
        // same width as the four buttons in CleanModeRow.
        Spacer(Modifier.weight(1f).padding(horizontal = 5.dp))
    }
}

/**
 * Same layout and rules as WindLevelRow, applied to the water level. Options map to 1, 2 and 3,
 * and a level of 0 or less disables all three.
 */
@Composable
fun YieldLevelRow(yieldLevel: Int, onLevelSelected:(Int)->Unit = {}) {
    Row(
        modifier = Modifier.padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_yield_low,
            tipString = stringResource(R.string.low),
            enabled = yieldLevel > 0,
            selected = yieldLevel == 1,
            onClick = {
                if (yieldLevel > 0) {
                    onLevelSelected(1)
                }
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_yield_middle,
            tipString = stringResource(R.string.middle),
            enabled = yieldLevel > 0,
            selected = yieldLevel == 2,
            onClick = {
                if (yieldLevel > 0) {
                    onLevelSelected(2)
                }
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_yield_high,
            tipString = stringResource(R.string.high),
            enabled = yieldLevel > 0,
            selected = yieldLevel == 3,
            onClick = {
                if (yieldLevel > 0) {
                    onLevelSelected(3)
                }
            }
        )
        Spacer(Modifier.weight(1f).padding(horizontal = 5.dp))
    }
}

/**
 * Offers four modes, numbered 1 to 4, and never disables them. A mode value outside that range
 * leaves nothing highlighted.
 */
@Composable
fun CleanModeRow(mode: Int, onModeSelected:(Int)->Unit = {}) {
    Row(
        modifier = Modifier.padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_cleanmode_sweep_only,
            tipString = stringResource(R.string.clean_mode_only_sweep),
            selected = mode == 1,
            onClick = {
                onModeSelected(1)
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_cleanmode_suction,
            tipString = stringResource(R.string.clean_mode_only_suck),
            selected = mode == 2,
            onClick = {
                onModeSelected(2)
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_cleanmode_wash,
            tipString = stringResource(R.string.clean_mode_wash_floor),
            selected = mode == 3,
            onClick = {
                onModeSelected(3)
            }
        )
        IconTipButton(
            Modifier
                .weight(1f)
                .padding(horizontal = 5.dp),
            iconRes = R.drawable.ic_q120_cleanmode_wash_max,
            tipString = stringResource(R.string.clean_mode_strong_clean),
            selected = mode == 4,
            onClick = {
                onModeSelected(4)
            }
        )
    }
}

/**
 * Offers repeat counts 1, 2, 3 and 0 in that order. Each chip is fixed at 40dp high and given an
 * equal share of the row width.
 */
@Composable
fun RepeatCountRow(repeat: Int, onRepeatSelected:(Int)->Unit = {}) {
    Row(
        modifier = Modifier.padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RepeatOptionChip(
            Modifier
                .weight(1f)
                .height(40.dp)
                .padding(horizontal = 5.dp),
            repeat = 1,
            checked = repeat == 1,
            onChecked = {
                onRepeatSelected(1)
            }
        )
        RepeatOptionChip(
            Modifier
                .weight(1f)
                .height(40.dp)
                .padding(horizontal = 5.dp),
            repeat = 2,
            checked = repeat == 2,
            onChecked = {
                onRepeatSelected(2)
            }
        )
        RepeatOptionChip(
            Modifier
                .weight(1f)
                .height(40.dp)
                .padding(horizontal = 5.dp),
            repeat = 3,
            checked = repeat == 3,
            onChecked = {
                onRepeatSelected(3)
            }
        )
        // A count of 0 is placed last and is shown with the unlimited-loop label, not as "X0".
        RepeatOptionChip(
            Modifier
                .weight(1f)
                .height(40.dp)
                .padding(horizontal = 5.dp),
            repeat = 0,
            checked = repeat == 0,
            onChecked = {
                onRepeatSelected(0)
            }
        )
    }
}

/**
 * A text-only selectable chip. It shows either the unlimited label or "X" plus the count, colours
 * itself by `checked`, and calls onChecked on a filtered tap.
 */
@Composable
fun RepeatOptionChip(modifier: Modifier = Modifier, repeat:Int, checked: Boolean, onChecked:()->Unit) {
    val bgColor = colorResource(if(checked)R.color.FFFFEDE0 else R.color.FFF6F6F6)
    val textColor = colorResource(if(checked)R.color.FFFF8730 else R.color.FF333333)
    // An unselected chip keeps its 1dp border but draws it transparent, so its size does not
    // change when it becomes checked.
    val borderColor = if(checked) {
        colorResource(R.color.FFFF8730)
    } else {
        Color.Transparent
    }

    // Example: repeat = 2 gives "X2". Only 0 switches to the string resource.
    val label = if (repeat == 0) {
        stringResource(R.string.unlimited_times_loop)
    } else {
        "X$repeat"
    }
    // Each chip remembers its own last accepted tap, so the filter applies per chip and not across
    // the whole row. The starting value of 1 lets the first tap through, because any real clock
    // reading minus 1000 is at least 1.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Text(
        text = label,
        modifier = modifier
            .background(bgColor, RoundedCornerShape(12.dp))
            .border(width = 1.dp,  borderColor, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null
            ) {
                // ignore clicks within one second of the last accepted one
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with a tap accepted at 5000 ms, a tap at 5600 gives 4600 >= 5000, which
                // is false, so it is dropped. A tap at 6000 gives 5000 >= 5000, so it is accepted
                // and becomes the new reference.
                if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                    onChecked()
                    lastClickTime.longValue = currentTimeMillis
                }
            }
            .wrapContentSize(Alignment.Center),
        color = textColor,
        fontSize = 16.sp
    )
}

/**
 * The two padding modifiers add up: 16dp on each side horizontally, then 16dp above and 10dp
 * below.
 */
@Composable
fun SectionTitle(title: String = stringResource(R.string.clean_mode)) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(top = 16.dp, bottom = 10.dp),
        color = colorResource(R.color.FF333333),
        fontSize = 16.sp
    )
}

/**
 * An 88dp-high tile with an icon over a label. Background and border follow `selected`, the icon
 * and text tint follow `enabled` and then `selected`, and taps go through a one-second filter
 * before onClick runs.
 */
@Composable
fun IconTipButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    tipString:String,
    enabled: Boolean = true,
    selected: Boolean = false,
    onClick:()->Unit = {}
) {
    val bgColor = if (selected) {
        colorResource(R.color.FFFFEDE0)
    } else {
        colorResource(R.color.FFF6F6F6)
    }
    // Disabled takes precedence over selected for the tint only. A disabled but selected tile
    // keeps the selected background and border, with a greyed icon and label.
    val textColor = if (!enabled) {
        colorResource(R.color.FFCCCCCC)
    } else {
        if (selected) {
            colorResource(R.color.FFFF8730)
        } else {
            colorResource(R.color.FF333333)
        }
    }
    // As with the chips, an unselected tile still draws a 1dp transparent border, so selecting it
    // does not shift the layout.
    val borderColor = if(selected) {
        colorResource(R.color.FFFF8730)
    } else {
        Color.Transparent
    }
    // A timestamp kept per tile, starting at 1 so the first tap is always accepted. Together with
    // indication = null, taps give no ripple and repeats within one second are silently ignored.
    val lastClickTime = remember { mutableLongStateOf(1L) }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .height(88.dp)
            .background(bgColor, RoundedCornerShape(12.dp))
            .border(width = 1.dp, borderColor, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null
            ) {
                // ignore clicks within one second of the last accepted one
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp is updated only after onClick runs and only for accepted taps.
                // Dropped taps therefore never extend the one-second window.
                if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                    onClick()
                    lastClickTime.longValue = currentTimeMillis
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon takes the same tint as the label, so it greys out and highlights in step with
        // the text.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            tint = textColor
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = tipString,
            color = textColor,
            fontSize = 16.sp
        )
    }
}
