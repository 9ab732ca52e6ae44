/*
 * Builds the Compose screen for adding or editing one appointment, which reads its state from
 * X221AppointEditViewModel and sends every edit back to it. appointEditScreen collects the view
 * model's uiState and shows an AppointDetails card of SettingRow entries. Tapping a row records a
 * dialog type in local state and opens AppointDialog, whose callbacks pass changes to
 * setAppointBean and updateSelectedLines. Save and delete are also delegated to the view model.
 * SettingRow is the shared tappable row, and each row drops repeated taps on its own.
 */
package com.galvidor.c103.appoint

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.appoint.X221AppointEditViewModel
import com.galvidor.base.R
import com.galvidor.bean.X221AppointBean
import com.galvidor.bean.X221AppointDialogType
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.divider
import com.galvidor.componts.titleText
import com.galvidor.componts.styledText
import com.galvidor.componts.alignedBodyText
import com.galvidor.navigation.RouteNavigatorImpl

@Composable
fun appointEditScreen(
    model: X221AppointEditViewModel = hiltViewModel()
) {
    // The collection pauses while the lifecycle is below STARTED, and each new state recomposes
    // the screen. isAdd, appointBean, lineContent, lineList and isLoading all come from this one
    // value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The MutableState object itself goes to AppointDialog, not its value, so the dialog can both
    // read and write the open flag.
    val settingDialog = remember { mutableStateOf(false) }
    // This keeps the last chosen dialog type and only starts as Time. Because it is remembered, it
    // survives recomposition but not leaving the composition.
    val settingDialogType = remember { mutableStateOf(X221AppointDialogType.Time) }

    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateTo() },
                title = if (uiState.isAdd) stringResource(R.string.add_disinfect_appoint_task)
                else stringResource(R.string.update_disinfect_appoint_task),
                content = {
                    DebouncedButton(
                        modifier = it,
                        onClick = { model.saveAppoint() },
                        colors = ButtonDefaults.buttonColors(
                            colorResource(R.color.white),
                            colorResource(R.color.FFFF8730)
                        )
                    ) {
                        styledText(
                            Modifier,
                            stringResource(R.string.save),
                            color = colorResource(R.color.black)
                        )
                    }
                }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .background(Color.White, RoundedCornerShape(12.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The card shows the bean's own display fields, plus lineContent, which comes
                    // separately from uiState.
                    AppointDetails(
                        uiState.appointBean,
                        uiState.lineContent
                    ) {
                        // Both writes happen in the same click handler, so the next recomposition
                        // opens the dialog with the newly chosen type.
                        settingDialog.value = true
                        settingDialogType.value = it
                    }
                }
                // An appointment that has not been added yet has nothing to delete, so the delete
                // button appears only in edit mode.
                if (!uiState.isAdd) {
                    Spacer(modifier = Modifier.height(16.dp))
                    DebouncedTextButton(
                        modifier = Modifier
                            .height(48.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(12.dp),
                        onClick = {
                            model.deleteAppointment()
                        },
                        colors = ButtonDefaults.buttonColors(
                            colorResource(R.color.white),
                            colorResource(R.color.FFFF8730)
                        )
                    ) {
                        Text(
                            stringResource(R.string.deleteText),
                            color = colorResource(R.color.black)
                        )
                    }
                }
            }
            AppointDialog(
                showDialog = settingDialog,
                appointBean = uiState.appointBean,
                dialogType = settingDialogType.value,
                lineList = uiState.lineList,
                updateAppointBean = {
                    model.setAppointBean(it)
                },
                selectedLine = {
                    model.updateSelectedLines(it)
                })
        },
        isLoading = uiState.isLoading
    )
}

/**
 * Shows four rows in a fixed order: time, week repeat, cycle count and route. Each row reports its
 * own X221AppointDialogType to onClick, so the caller decides which dialog to open.
 */
@Composable
fun AppointDetails(
    appointItem: X221AppointBean,
    lineContent: String,
    onClick: (X221AppointDialogType) -> Unit = {}
) {
    SettingRow(title = stringResource(R.string.start_time), value = appointItem.timeDisplay, onClick = {
        onClick(X221AppointDialogType.Time)
    })
    divider()
    SettingRow(title = stringResource(R.string.repeat), value = appointItem.weeksDisplay, onClick = {
        onClick(X221AppointDialogType.Week)
    })
    divider()
    // repeatnum is turned into a string and put into the times format resource. For example,
    // repeatnum 3 passes "3" as that resource's argument.
    SettingRow(title = stringResource(R.string.cyclesNum), value = stringResource(R.string.times, appointItem.repeatnum.toString()), onClick = {
        onClick(X221AppointDialogType.CleanTimes)
    })
    divider()
    // The route text comes from the lineContent parameter, not from appointItem, so it is only as
    // current as the caller's state.
    SettingRow(title = stringResource(R.string.disinfect_route), value = lineContent, onClick = {
        onClick(X221AppointDialogType.ChangeLine)
    })
}

/**
 * Draws a full-width row with the title on the left and the value and an arrow on the right. A
 * value that is not passed shows as "--".
 */
@Composable
fun SettingRow(
    title: String = "",
    value: String = "--",
    onClick: () -> Unit = {}
) {
    // Starting at 1 lets the first tap through, because the current epoch time minus 1000 is far
    // above 1. Each row remembers its own value, so rows throttle separately.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // A remembered interaction source with indication set to null means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null
            ) {
                // Ignore taps that come within one second of the last handled one
                val currentTimeMillis = System.currentTimeMillis()
                // For example, if the last handled tap was at 5000, a tap at 5800 gives 4800 >=
                // 5000, which is false and is dropped. A tap at 6000 gives 5000 >= 5000, which is
                // true and fires. Dropped taps do not move the window.
                if (currentTimeMillis - 1000 >= lastClickTime) {
                    onClick()
                    // The time is stored only after onClick returns, so the one-second window
                    // starts from the handled tap.
                    lastClickTime = currentTimeMillis
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        titleText(text = title)
        // The weighted spacer takes up the free width, which pushes the value and the arrow to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))
        alignedBodyText(
            text = value
        )
        Spacer(modifier = Modifier.width(16.dp))
        Image(
            painter = painterResource(R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = Modifier.size(8.dp)
        )
    }
}
