/*
 * Provides Compose dialogs that edit one field group of an AppointmentBean at a time.
 * AppointmentDialog branches on the dialog type and hands back, through its callback, a copy of
 * the bean with the chosen values replaced. On the time branch, TimeSelectDialog shows an
 * AppDialog while the shared visibility state is true and hosts TimeWheelPicker. TimeWheelPicker
 * keeps zero-padded hour and minute strings in remembered state, updates them from two wheels, and
 * parses them back to Int on confirm. The time and task-setting branches close the dialog
 * themselves by setting the shared MutableState to false.
 */
package wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.TaskSettingDialogType
import com.galvidor.bean.revertSetting
import com.galvidor.componts.DualButtonBar
import com.galvidor.dialog.AppDialog
import com.galvidor.dialog.TaskSettingDialog
import com.galvidor.dialog.WeekSelectDialog
import java.time.LocalTime

@Composable
fun AppointmentDialog(
    showDialog: MutableState<Boolean>,
    appointBean: AppointmentBean,
    dialogType: TaskSettingDialogType,
    function: (AppointmentBean) -> Unit = {}
) {
    when (dialogType) {
        TaskSettingDialogType.Time -> {
            // A negative stored hour falls back to the current local hour, so a bean with hour =
            // -1 opened at 14:05 starts the wheel at 14.
            val hour =
                if (appointBean.hour < 0) LocalTime.now().hour else appointBean.hour
            // The minute follows the same rule, so -1 at 14:05 becomes 5.
            val minute =
                if (appointBean.minute < 0) LocalTime.now().minute else appointBean.minute
            // The callback receives a copy made with copy(), so the appointBean passed in is left
            // unchanged by this code.
            TimeSelectDialog(
                showDialog,
                hour = hour,
                minute = minute,
                onConfirm = { hours, minutes ->
                    function(appointBean.copy(hour = hours, minute = minutes))
                })
        }

        TaskSettingDialogType.CleanTimes -> {
            val clearNum = appointBean.clearNum
            // The count chosen in this dialog replaces only clearNum in the returned copy.
            repeatNumbersDialog(showDialog, initTimes = clearNum, onRightClick = {
                function(appointBean.copy(clearNum = it))
            })
        }

        TaskSettingDialogType.Week -> {

            val week = appointBean.week
            // The trailing lambda receives the newly chosen week value, which replaces only week
            // in the copy.
            WeekSelectDialog(showDialog, week) {
                function(appointBean.copy(week = it))
            }
        }

        TaskSettingDialogType.CleanMode -> {
            // A clean-mode choice also rewrites both level fields from revertSetting. Its windPump
            // goes into statusLevelWaterfan and its waterFun into statusLevelWaterpump, exactly as
            // written here.
            TaskSettingDialog(showDialog, dialogType, appointBean, onChecked = {
                showDialog.value = false
                val param: Q120TaskParam = revertSetting(it)
                function(appointBean.copy(statusCleanmode = it, statusLevelWaterfan = param.windPump, statusLevelWaterpump = param.waterFun))
            })
        }

        TaskSettingDialogType.WaterLevel -> {
            // The dialog is hidden before the callback runs, so the callback sees showDialog
            // already false.
            TaskSettingDialog(showDialog, dialogType, appointBean, onChecked = {
                showDialog.value = false
                function(appointBean.copy(statusLevelWaterpump = it))

            })
        }

        TaskSettingDialogType.WindLevel -> {
            TaskSettingDialog(showDialog, dialogType, appointBean, onChecked = {
                showDialog.value = false
                function(appointBean.copy(statusLevelWaterfan = it))

            })
        }
    }
}

@Composable
fun TimeSelectDialog(
    showSelectTimeDialog: MutableState<Boolean>,
    hour: Int,
    minute: Int,
    onConfirm: (Int, Int) -> Unit = { _, _ -> }
) {
    // When the flag is false nothing is composed at all. A dismiss request from AppDialog only
    // clears the flag and does not call onConfirm.
    if (showSelectTimeDialog.value) {
        AppDialog(
            onDismissRequest = {
                showSelectTimeDialog.value = false

            })
        {
            // Confirm clears the flag first and then forwards the picked values. Cancel only
            // clears the flag.
            TimeWheelPicker(hour, minute, { hours, minutes ->
                showSelectTimeDialog.value = false
                onConfirm(hours, minutes)
            }, {
                showSelectTimeDialog.value = false
            })


        }

    }

}

@Composable
private fun TimeWheelPicker(
    hour: Int,
    minute: Int,
    onConfirm: (Int, Int) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {}
) {
    // remember has no keys, so the hour argument seeds this state only on first composition.
    // Padding turns 7 into "07", which matches the strings in the wheel's data list.
    val hours = remember { mutableStateOf(hour.toString().padStart(2, '0')) }
    val minutes = remember { mutableStateOf(minute.toString().padStart(2, '0')) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.white)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Confirm parses the remembered strings, so "07" becomes 7. If neither wheel reported a
        // selection, the initial hour and minute are returned.
        DualButtonBar(
            title = stringResource(R.string.please_select_start_time),
            onCancel = { onDismiss() }, onConfirm = {
                onConfirm(hours.value.toInt(), minutes.value.toInt())
            })
        // 时间选择器
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart

        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each item's position in the 0..23 list equals its value, so passing hour as
                // indexOffset gives both the index and the hour. onSelect ignores the index and
                // stores the padded item string.
                Picker(
                    data = (0..23).map { it.toString().padStart(2, '0') },
                    modifier = Modifier
                        .weight(1f)
                        .height(175.dp),
                    visibleCount = 5,
                    content = { item -> Text(text = item, fontSize = 16.sp) },
                    indexOffset = hour,
                    alignment = Alignment.CenterEnd,
                    onSelect = { _, item ->
                        hours.value = item
                    }
                )
                Text(
                    text = ":",
                    fontSize = 16.sp,
                )
                // The minute wheel mirrors the hour wheel with 0..59, a smaller 14 sp font, and
                // start alignment so the two columns sit against the colon.
                Picker(
                    data = (0..59).map { it.toString().padStart(2, '0') },
                    modifier = Modifier
                        .weight(1f)
                        .height(175.dp),
                    visibleCount = 5,
                    content = { item -> Text(text = item, fontSize = 14.sp) },
                    indexOffset = minute,
                    alignment = Alignment.CenterStart,
                    onSelect = { _, item ->
                        minutes.value = item
                    }
                )
            }
            // This Column is the Box's second child, so it is drawn over the wheels inside the
            // same 16 dp padding. Its two weighted spacers split the remaining 145 dp of the 175
            // dp height equally, 72.5 dp each, which centres the 30 dp band vertically.
            Column(
                modifier = Modifier.height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.bb_white)
                        )
                        .fillMaxWidth()
                        .weight(1f)
                )
                // The rounded band lies exactly at the vertical centre of the 175 dp area, the row
                // both wheels share.
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.one_b_black),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .height(30.dp)
                )
                // This spacer has the same weight as the first one, which keeps the band centred.
                // Changing either weight or the 175 dp height moves the band off centre.
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.bb_white)
                        )
                        .fillMaxWidth()
                        .weight(1f)
                )
            }
        }
    }
}
