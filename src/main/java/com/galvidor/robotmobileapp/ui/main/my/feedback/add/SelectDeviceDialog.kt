/*
 * Shows a dialog listing the devices a feedback can be about, as one clickable name per row with a
 * divider under each. The caller owns isShow: the dialog writes false to it when dismissed and
 * after a pick. The caller decides whether to compose the dialog at all.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.componts.bodyText
import com.galvidor.componts.divider
import com.galvidor.componts.titleText
import com.galvidor.dialog.AppDialog
import com.galvidor.pocketDoni.R

/**
 * 选择反馈的设备：点一台设备即选中并关闭
 */
@Composable
fun SelectDeviceDialog(
    isShow: MutableState<Boolean>,
    deviceList: List<HomeEquipmentBean>,
    onDeviceSelected: (HomeEquipmentBean) -> Unit
) {
    // Dismissing only hides the dialog; onDeviceSelected is not called, so no device is reported.
    AppDialog(onDismissRequest = { isShow.value = false }) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            titleText(modifier = Modifier.padding(bottom = 8.dp), text = stringResource(R.string.userFeedback_tips5))
            // The list is capped at 400 dp and scrolls past that, so the dialog's height stays
            // bounded however many devices there are.
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                items(deviceList) { device ->
                    bodyText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The choice is reported first, then the dialog is hidden in the
                                // same click.
                                onDeviceSelected(device)
                                isShow.value = false
                            }
                            .padding(vertical = 12.dp),
                        text = device.name
                    )
                    divider()
                }
            }
        }
    }
}
