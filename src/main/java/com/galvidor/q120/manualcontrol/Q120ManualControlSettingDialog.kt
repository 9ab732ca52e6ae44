/*
 * Shows a dialog for choosing one manual-control level and hands each choice back to the caller.
 * The caller owns showDialog, and the dialog is composed only while it holds true. The type picks
 * one of three selector composables, and the selector is fed its current value from levels or
 * rearRollingSpeed. Each selector draws a title, a row of three icon buttons mapped to the values
 * 1, 2 and 3, and a SwitchButton mapped to 0. Every tap is passed on unchanged through onSelected,
 * and nothing here clears showDialog after a pick.
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.SwitchButton
import com.galvidor.dialog.CommonDialog
import com.galvidor.view.IconTipButton

/**
 * Packs the current water, wind and front-brush values into the levels Triple, while the rear
 * brush has its own parameter. For example, levels = Triple(2, 3, 1) with type WindLevel gives
 * WindLevelSelector the value 3.
 */
@Composable
fun Q120ManualControlSettingDialog(
    showDialog: MutableState<Boolean>,
    type: Q120ManualControlType,
    levels: Triple<Int, Int, Int> = Triple(0, 0, 0),
    rearRollingSpeed: Int = 0,
    onSelected: (Int) -> Unit = {}
) {
    // Reading showDialog.value here lets a change to that state add or remove the whole dialog on
    // the next recomposition.
    if (showDialog.value) {
        // On dismiss, CommonDialog's callback writes false back into the caller's state, which
        // hides the dialog on the next recomposition.
        CommonDialog(onDismiss = { showDialog.value = false }) {
            when (type) {
                Q120ManualControlType.WaterLevel -> {
                    // The selector's callback is wrapped in a lambda that forwards the value, so
                    // the selected level reaches the caller without any change.
                    WaterLevelSelector(levels.first) { level -> onSelected(level) }
                }

                Q120ManualControlType.WindLevel -> {
                    WindLevelSelector(levels.second) { level -> onSelected(level) }
                }

                Q120ManualControlType.RollingSpeedFront -> {
                    // Both brush cases reuse one selector and differ only in title and source
                    // value. Here the front brush reads levels.third.
                    rollingBrushSpeedSelector(
                        stringResource(R.string.rollingBrushFront),
                        levels.third
                    ) { level -> onSelected(level) }
                }

                Q120ManualControlType.RollingSpeedBehind -> {
                    // The rear brush reads the separate rearRollingSpeed parameter and not any
                    // slot of levels.
                    rollingBrushSpeedSelector(
                        stringResource(R.string.rollingBrushBehind),
                        rearRollingSpeed
                    ) { level -> onSelected(level) }
                }
            }
        }
    }
}

/**
 * Draws the water-level options. The value is true in the fifth IconTipButton argument only for
 * the button whose number equals level. With the default level of 0, none of the three buttons
 * gets true.
 */
@Composable
@Preview
fun WaterLevelSelector(
    level: Int = 0,
    onSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spacer heights are fixed at 10 dp above and below the title and 16 dp around the
        // switch. They are the same in all three selectors, so the dialogs keep one layout.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.water_level),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(horizontal = 40.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // With weight(1f) on all three buttons, the Row splits its width evenly into thirds
            // inside its 40 dp side padding. The extra 5 dp on each side of a button leaves a 10
            // dp gap between neighbours.
            val commModifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
            // The button value 1 is both the value reported on click and the value that level must
            // equal to pass true.
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_yield_low,
                stringResource(R.string.low),
                true,
                level == 1,
                onClick = { onSelected(1) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_yield_middle,
                stringResource(R.string.middle),
                true,
                level == 2,
                onClick = { onSelected(2) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_yield_high,
                stringResource(R.string.high),
                true,
                level == 3,
                onClick = { onSelected(3) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The switch is given enabled = false, and its click handler reports 0, a value that none
        // of the three buttons above uses.
        SwitchButton(
            modifier = Modifier.padding(horizontal = 40.dp),
            enabled = false,
            onClick = { onSelected(0) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Has the same layout and value mapping as WaterLevelSelector, with suction icons and wind labels.
 * Its level defaults to 1, so the preview passes true for the first button.
 */
@Composable
@Preview
fun WindLevelSelector(
    level: Int = 1,
    onSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.wind_level),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(horizontal = 40.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            val commModifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
            // The values 1, 2 and 3 map to the soft, standard and powerful labels in left-to-right
            // order.
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_suction_low,
                stringResource(R.string.soft),
                true,
                level == 1,
                onClick = { onSelected(1) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_suction_middle,
                stringResource(R.string.standard),
                true,
                level == 2,
                onClick = { onSelected(2) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_suction_high,
                stringResource(R.string.powerful),
                true,
                level == 3,
                onClick = { onSelected(3) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // As in the water selector, the switch is given enabled = false and its click handler
        // reports 0.
        SwitchButton(
            modifier = Modifier.padding(horizontal = 40.dp),
            enabled = false,
            onClick = { onSelected(0) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Takes its title as a plain string so that the front and rear brush cases can share it. The
 * default title of "" and the default level of 0 apply only when no values are supplied, such as
 * in the preview.
 */
@Composable
@Preview
fun rollingBrushSpeedSelector(
    title: String = "", level: Int = 0, onSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = title,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(horizontal = 40.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            val commModifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp)
            // The rotational-speed icons use the same low, middle and high labels and the same
            // values 1 to 3 as the water selector.
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_rotational_speed_low,
                stringResource(R.string.low),
                true,
                level == 1,
                onClick = { onSelected(1) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_rotational_speed_middle,
                stringResource(R.string.middle),
                true,
                level == 2,
                onClick = { onSelected(2) }
            )
            IconTipButton(
                commModifier,
                R.drawable.ic_q120_rotational_speed_high,
                stringResource(R.string.high),
                true,
                level == 3,
                onClick = { onSelected(3) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The switch here is also given enabled = false, and its click handler reports 0 like
        // those in the other two selectors.
        SwitchButton(
            modifier = Modifier.padding(horizontal = 40.dp),
            enabled = false,
            onClick = { onSelected(0) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
