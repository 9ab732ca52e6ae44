/*
 * Renders the device management screen from the view model's uiState: serial number, name and
 * firmware version rows, a delete button, and a dialog or overlay for firmware update and
 * download. Three remembered flags choose the content. The rename flag swaps the whole screen for
 * ChangeDevicesNameScaffold. Otherwise the scaffold is drawn with at most one dialog, and a
 * loading overlay goes on top while isDownloading is true. The back key first closes the rename
 * screen before it calls Navigator.navigateTo(). SettingItem is the shared row, and it drops
 * repeat taps that fall within 1000 ms of the last accepted one.
 */
package com.galvidor.common.equipmanagement

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.Image
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import androidx.compose.material3.Divider
import com.galvidor.dialog.ConfirmDialog
import com.galvidor.dialog.InputDialog
import com.galvidor.navigation.Navigator
import com.galvidor.utils.ToastUtils

/**
 * 设备详情
 */
@Composable
fun EquipManagementScreen(
    viewModel: EquipManagementViewMode = hiltViewModel()
) {

    // Collecting with the lifecycle stops updates while the screen is below the started state;
    // each read of value below ties that part of the UI to later state changes.
    val uiStateCollections = viewModel.uiState.collectAsStateWithLifecycle()
    // These flags use remember, not rememberSaveable, so an open dialog or rename screen is lost
    // when the activity is recreated.
    val showDeleteDeviceDialog = remember{ mutableStateOf(false) }
    val showUpdateFirmwareDialog = remember { mutableStateOf(false) }
    val showChangeDeviceNameScreen = remember { mutableStateOf(false) }
    // Back is handled in two steps: it closes the rename screen if that is open, and only
    // otherwise leaves through the navigator.
    BackHandler {
        if(showChangeDeviceNameScreen.value){
            showChangeDeviceNameScreen.value = false
        } else {
            Navigator.navigateTo()
        }
    }
    when {
        // This branch replaces the scaffold completely, so neither the dialogs nor the download
        // overlay below can show while renaming.
        showChangeDeviceNameScreen.value -> {
            ChangeDevicesNameScaffold(
                onBack =  {  showChangeDeviceNameScreen.value = false },
                equipName = uiStateCollections.value.equipmentBean.name,
                changeEquipName = { viewModel.renameEquipment(it) },
            )
        }
        else -> {
            ScreenScaffold(
                isLoading = uiStateCollections.value.isLoading,
                topBar = {
                    ActionTitleBar(
                        onClick = { Navigator.navigateTo() },
                        title = stringResource(R.string.device_manage),
                    )
                },
                content = {
                    Column(Modifier.fillMaxSize()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .background(
                                    colorResource(id = R.color.white),
                                    shape = RoundedCornerShape(12.dp)
                                )
                        ) {

                            // The serial row passes no onClick, so tapping it runs the empty
                            // default and does nothing.
                            SettingItem(
                                title = stringResource(id = R.string.serial_number),
                                detail = uiStateCollections.value.equipmentBean.serial
                            )
                            Divider()
                            // Tapping the name row sets the flag that the when above checks, which
                            // swaps in the rename screen on the next recomposition.
                            SettingItem(
                                title = stringResource(id = R.string.equip_name),
                                detail = uiStateCollections.value.equipmentBean.name,
                                onClick = { showChangeDeviceNameScreen.value = true },
                                showArrow = true,
                            )
                            Divider()

                            // The red dot and the tap both depend on hasNewFirmware, so the row
                            // stays inert until the view model reports a newer version.
                            SettingItem(
                                title = stringResource(id = R.string.firmware_version_code),
                                detail = uiStateCollections.value.firmware,
                                showRedDot = uiStateCollections.value.hasNewFirmware,
                                // A new version found by the check opens the update dialog.
                                onClick = { if (uiStateCollections.value.hasNewFirmware) showUpdateFirmwareDialog.value = true },
                            )
                        }
                        // The timer starts at 1, so the first tap always passes the check: the
                        // current epoch time minus 1000 is far above 1.
                        val delayedClickTimer = remember { mutableLongStateOf(1L) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(horizontal = 16.dp)
                                .background(
                                    colorResource(id = R.color.white),
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }
                                ) {
                                    // 防抖：1000ms 内的重复点击不处理
                                    val currentTime = System.currentTimeMillis()
                                    // A tap is accepted only when at least 1000 ms have passed
                                    // since the last accepted one. For example, an accepted tap at
                                    // 5000 stores 5000. A tap at 5600 gives 4600 >= 5000, which is
                                    // false, so it is dropped. A tap at 6000 gives 5000 >= 5000
                                    // and is accepted.
                                    if (currentTime - 1000 >= delayedClickTimer.longValue) {
                                        showDeleteDeviceDialog.value = true
                                        delayedClickTimer.longValue = currentTime
                                    }
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.delete_equipment),
                                fontSize = 16.sp,
                                color = colorResource(id = R.color.E6FF8730)
                            )
                        }
                    }
                },
            )
            // The when shows only the first true flag, so if both flags are set the delete dialog
            // wins and the firmware dialog waits until it closes.
            when {
                showDeleteDeviceDialog.value -> {
                    InputDialog(
                        onDismiss = {
                            showDeleteDeviceDialog.value = false
                        },
                        title = stringResource(R.string.please_input_equip_pwd),
                    ) {
                        // Input that is empty after trimming, including spaces only, shows a toast
                        // and returns from the lambda without clearing the flag, so the dialog
                        // stays open for another try.
                        val input = it.trim()
                        if(input.isEmpty()){
                            ToastUtils.showResourceToast(R.string.devicePassword_empty)
                            return@InputDialog
                        }
                        // The dialog is closed before the delete request, so a slow or failing
                        // deleteEquipment call leaves no dialog on screen.
                        showDeleteDeviceDialog.value = false
                        viewModel.deleteEquipment(it)
                    }
                }
                // Confirming clears the flag first and then asks the view model to start the
                // update; dismissing only clears the flag.
                showUpdateFirmwareDialog.value -> {
                    ConfirmDialog(
                        onDismiss = {
                            showUpdateFirmwareDialog.value = false
                        },
                        title = stringResource(id = R.string.updateFirmware_Title1),
                        message = stringResource(id = R.string.updateFirmware_Title2),
                        onConfirm = {
                            showUpdateFirmwareDialog.value = false
                            viewModel.startFirmwareUpdate()
                        }
                    )
                }
            }
            // Because it comes after the scaffold in the same composable, this overlay draws above
            // the content and any dialog state.
            if(uiStateCollections.value.isDownloading){
                Box(modifier = Modifier.fillMaxSize()){
                    // Padding is applied before and after the background. The outer 44 dp keeps
                    // the dark card off the screen edges, and the inner 32 dp spaces the spinner
                    // and text inside the card.
                    Column(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .padding(horizontal = 44.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                color = Color.Black.copy(alpha = 0.7f),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(vertical = 32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        CircularProgressIndicator(color = Color.White)
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = stringResource(id = R.string.firmware_downloading),
                            fontSize = 16.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }

}

/**
 * SettingItem draws one 48 dp row with a title on the left and a detail value on the right, plus
 * an optional arrow and red dot. Tap handling uses its own debounce timer and has no ripple,
 * because indication is null.
 */
@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    title: String,
    detail: String,
    onClick: () -> Unit = {},
    showArrow: Boolean = false,
    showRedDot: Boolean = false,
) {
    // Each SettingItem instance keeps its own timer, so a fast tap on one row does not block a tap
    // on another row.
    val delayedClickTimer = remember { mutableLongStateOf(1L) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // 防抖：1000ms 内的重复点击不处理
                val currentTime = System.currentTimeMillis()
                // The same 1000 ms rule as the delete button applies here. onClick runs before the
                // timestamp is stored, so the timer only moves forward for taps that were
                // accepted.
                if (currentTime - 1000 >= delayedClickTimer.longValue) {
                    onClick()
                    delayedClickTimer.longValue = currentTime
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the title all the space the detail, arrow and dot don't take, which
        // pushes those to the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            fontSize = 16.sp,
            color = colorResource(id = R.color.E6333333)
        )
        Text(
            modifier = Modifier.padding(end = 8.dp),
            text = detail,
            color = colorResource(id = R.color.E6666666),
            fontSize = 13.sp,

            )
        // The arrow has an empty content description, so accessibility services treat it as
        // decoration.
        if (showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_to),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp)
            )
        }
        // The dot is a 6 dp circle placed after the arrow, so on a row with both it sits at the
        // far right edge.
        if (showRedDot) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        shape = CircleShape,
                        color = colorResource(id = R.color.FFFF4242)
                    )
            )
        }
    }
}
