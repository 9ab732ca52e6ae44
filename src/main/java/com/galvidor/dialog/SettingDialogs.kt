/*
 * Shows a settings dialog for an appointment in which the user picks one of three values for water
 * level, wind level or clean mode. TaskSettingDialog reads showDialog, picks a section by type and
 * feeds it the current level from the AppointmentBean. The chosen number flows back out through
 * onChecked. The water and wind sections lay out three IconTipButtons whose clicks go through
 * small helpers that map each button to 1, 2 or 3. The dialog closes by setting showDialog to
 * false, and the caller owns that state.
 */
package com.galvidor.dialog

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.view.CleanModeRow
import com.galvidor.view.IconTipButton

/**
 * Sends 1 for the low button, and nothing when selected is false. The other five helpers share
 * this shape and differ only in the constant.
 */
private fun lowYieldSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(1)
    }
}
/**
 * Sends 2, the same value the middle button is compared against in its level == 2 argument.
 */
private fun middleYieldSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(2)
    }
}
private fun highYieldSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(3)
    }
}
/**
 * Soft sends 1, the same number as low yield, so onChecked receives only the number and not which
 * setting it belongs to.
 */
private fun softSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(1)
    }
}
private fun standardSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(2)
    }
}
private fun powerfulSelected(selected: Boolean, onChecked: (Int) -> Unit) {
    if (selected) {
        onChecked(3)
    }
}
@Composable
private fun WaterLevelSection(level: Int, onChecked: (Int) -> Unit) {
    // For example, level 3 makes isSelectedLevel true and gives only the high button true as its
    // last argument. Tapping low then calls onChecked(1).
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.water_level),
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(horizontal = 40.dp)
        ) {
            // Clicks are reported only when a level is already set
            val isSelectedLevel = level > 0
            // Built inside the Row because weight comes from RowScope. All three buttons reuse it,
            // so each takes an equal third of the padded row width.
            val btn1 = Modifier
                .weight(1f)
                .padding(horizontal = 5.dp)
            IconTipButton(
                modifier = btn1,
                iconRes = com.galvidor.base.R.drawable.ic_q120_yield_low,
                stringResource(id = R.string.low),
                isSelectedLevel,
                level == 1
            ) {
                // The click does not check whether this button is already the current level, so
                // tapping the highlighted one reports its value again.
                lowYieldSelected(isSelectedLevel, onChecked)
            }
            IconTipButton(
                modifier = btn1, iconRes = com.galvidor.base.R.drawable.ic_q120_yield_middle,
                stringResource(id = R.string.middle), isSelectedLevel, level == 2
            ) {
                middleYieldSelected(isSelectedLevel, onChecked)
            }
            IconTipButton(
                modifier = btn1, iconRes = com.galvidor.base.R.drawable.ic_q120_yield_high,
                stringResource(id = R.string.high), isSelectedLevel, level == 3
            ) {
                highYieldSelected(isSelectedLevel, onChecked)
            }
        }
        // Leaves empty space below the buttons inside the white column.
        Spacer(modifier = Modifier.height(50.dp))
    }
}

@Composable
private fun WindLevelSection(level: Int, onChecked: (Int) -> Unit) {
    // Mirrors the water section but with suction icons and wind strings. With level 0, no button
    // gets true as its last argument and every tap is dropped by the helper.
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
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(horizontal = 40.dp)
        ) {
            // Clicks are reported only when a level is already set
            val isSelectedLevel = level > 0
            val btn1 = Modifier
                .weight(1f)
                .padding(horizontal = 5.dp)
            IconTipButton(
                modifier = btn1,
                iconRes = com.galvidor.base.R.drawable.ic_q120_suction_low,
                stringResource(id = R.string.soft),
                isSelectedLevel,
                level == 1
            ) {
                softSelected(isSelectedLevel, onChecked)
            }
            IconTipButton(
                modifier = btn1, iconRes = com.galvidor.base.R.drawable.ic_q120_suction_middle,
                stringResource(id = R.string.standard), isSelectedLevel, level == 2
            ) {
                standardSelected(isSelectedLevel, onChecked)
            }
            IconTipButton(
                modifier = btn1, iconRes = com.galvidor.base.R.drawable.ic_q120_suction_high,
                stringResource(id = R.string.powerful), isSelectedLevel, level == 3
            ) {
                powerfulSelected(isSelectedLevel, onChecked)
            }
        }
        Spacer(modifier = Modifier.height(50.dp))
    }
}

@Composable
private fun CleanModeSection(level: Int, onChecked: (Int) -> Unit) {
    // Unlike the other two sections, no level > 0 test is made here. The level and callback pass
    // unchanged to CleanModeRow.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.clean_mode),
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        CleanModeRow(level, onChecked)
        Spacer(modifier = Modifier.height(50.dp))
    }
}

@Composable
fun TaskSettingDialog(
    showDialog: MutableState<Boolean>,
    type: TaskSettingDialogType, appointBean: AppointmentBean, onChecked: (Int) -> Unit = { _ -> }
) {
    // While this is false, nothing below composes, so the remembered dismiss lambda is discarded
    // and rebuilt on the next show.
    if (showDialog.value) {
        // Keyed on the MutableState object, so the same lambda instance survives recompositions
        // and is rebuilt only if a different state holder is passed in.
        val dismiss = remember(showDialog) {
            {
                showDialog.value = false
            }
        }
        AppDialog(onDismissRequest = dismiss) {
            // Any type outside the three listed falls to the empty else branch, so AppDialog opens
            // with no section inside.
            when (type) {
                TaskSettingDialogType.WaterLevel -> {
                    // The wrapping lambda only forwards the value. It behaves the same as passing
                    // onChecked directly, as the clean mode branch does.
                    WaterLevelSection(level = appointBean.statusLevelWaterpump) { value ->
                        onChecked(value)
                    }
                }

                TaskSettingDialogType.WindLevel -> {
                    WindLevelSection(level = appointBean.statusLevelWaterfan) { value ->
                        onChecked(value)
                    }
                }
                TaskSettingDialogType.CleanMode -> {
                    CleanModeSection(level = appointBean.statusCleanmode, onChecked)
                }
                else -> {

                }
            }
        }
    }
}
