/*
 * Shows the add-or-edit screen for a timed recharge appointment, driven by the view model's
 * uiState. The two rows open AppointmentDialog by setting the shared showSettingDialog flag and
 * choosing Time or Week in settingDialogType. The dialog hands its edited bean to
 * updateAppointment, while Save and Delete call saveAppointment and deleteAppointment on the same
 * view model. uiState.isAdd chooses the title text and whether Delete appears.
 */
package com.galvidor.common.timedrecharge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.divider
import com.galvidor.navigation.RouteNavigatorImpl
import wheel.AppointmentDialog

/**
 * Row layout with a title, a value and an arrow, where the whole row is one tap target. The
 * modifier parameter is applied to the three children, not to the Row itself.
 */
@Composable
private fun TimeSettingRow(modifier: Modifier = Modifier, title: String = "", value: String = "--", onClick: () -> Unit = {}) {
    // Starting at 1L means the first tap always passes, since the current epoch millis minus 1000
    // is far above 1.
    var lastTapTime by remember { mutableLongStateOf(1L) }
    // Passing indication = null removes the pressed ripple, so a tap gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Ignore taps within one second of the last handled one
                val currentTime = System.currentTimeMillis()
                // Worked example: a tap at 5000 is handled and stores 5000. A tap at 5800 gives
                // 4800 >= 5000, which is false, so it is dropped. A tap at 6000 gives 5000 >= 5000
                // and is handled.
                if (currentTime - 1000 >= lastTapTime) {
                    onClick()
                    // The time is stored only for handled taps, so dropped taps do not extend the
                    // one-second window.
                    lastTapTime = currentTime
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = title,
            modifier = modifier,
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp,
        )
        // The weighted spacer takes all leftover width, which pushes the value text and the arrow
        // to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // The end padding is added on top of the caller's modifier, so it keeps whatever the
        // caller set.
        Text(
            text = value,
            modifier = modifier.padding(end = 16.dp),
            color = colorResource(id = R.color.FF666666),
            fontSize = 13.sp,
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = modifier.size(8.dp)
        )
    }
}

@Composable
fun TimedRechargeDetailScreen(model: TimedRechargeDetailViewModel = hiltViewModel()) {
    // The view is recomposed with each new uiState, and collection pauses while the lifecycle is
    // below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // This is kept as a MutableState object rather than a delegated value, so AppointmentDialog
    // gets the holder itself and can write to it.
    val showSettingDialog = remember { mutableStateOf(false) }
    // CleanMode is only the starting value here, and each row replaces it with Time or Week in the
    // same click that opens the dialog.
    val settingDialogType = remember { mutableStateOf(TaskSettingDialogType.CleanMode) }
    // While uiState.isLoading is true, the scaffold is given a loading flag.
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(if (uiState.isAdd) { R.string.add_timed_recharge_task } else { R.string.edit_timed_recharge_task }),
                onClick = { RouteNavigatorImpl.popBackStack() },
                content = {
                    DebouncedTextButton(
                        onClick = { model.saveAppointment() },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = R.color.FFFF8730)
                        )
                    ) {
                        Text(text = stringResource(R.string.save))
                    }
                }
            )
        },
        content = { _ ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Padding comes before background, so the white rounded card sits 16dp in from the
                // screen edges.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(
                            colorResource(id = R.color.white),
                            shape = RoundedCornerShape(12.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TimeSettingRow(title = stringResource(R.string.start_time), value = uiState.appointBean.timeDisplay) {
                        // Both writes happen in one click handler, so the next composition sees
                        // the dialog open with the Time editor.
                        showSettingDialog.value = true
                        settingDialogType.value = TaskSettingDialogType.Time
                    }
                    divider()
                    // The value shown is weeksDisplay from the same appointBean that is given to
                    // the dialog.
                    TimeSettingRow(title = stringResource(R.string.repeat), value = uiState.appointBean.weeksDisplay) {
                        showSettingDialog.value = true
                        settingDialogType.value = TaskSettingDialogType.Week
                    }
                }
                // Delete appears only for an existing appointment; in add mode there is nothing to
                // remove.
                if (!uiState.isAdd) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Delete goes through DebouncedButton, the same as Save, and does not ask for
                    // confirmation first.
                    DebouncedButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .height(48.dp)
                            .fillMaxWidth(),
                        onClick = { model.deleteAppointment() },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = R.color.FFFF8730)
                        )
                    ) {
                        Text(text = stringResource(R.string.delete))
                    }
                }
            }
            AppointmentDialog(
                showSettingDialog,
                uiState.appointBean,
                settingDialogType.value,
            ) { bean -> model.updateAppointment(bean) }
        },
        isLoading = uiState.isLoading
    )
}
