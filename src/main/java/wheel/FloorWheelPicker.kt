/*
 * Shows a floor chooser that keeps the chosen floor as a string in remembered state. A scrolling
 * Picker writes that state, and the confirm button of DualButtonBar passes it to onSelect. A fixed
 * overlay of dimmed bands and a darker centre band is drawn over the wheel. floorPickerDialog
 * shows this picker in an AppDialog while a caller-owned Boolean state is true, and closes it on
 * confirm, cancel or dismiss.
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
import com.galvidor.base.R
import com.galvidor.componts.DualButtonBar
import com.galvidor.dialog.AppDialog

@Composable
fun floorWheelPicker(
    initialFloor: Int,
    floorList: List<String>,
    onSelect: (String) -> Unit = {},
    onCancel: () -> Unit={},
) {
    // The state is seeded from initialFloor.toString(), so confirming without scrolling returns
    // that string even if floorList lacks it. remember has no key, so a new initialFloor does not
    // reset the state while the composable stays shown.
    val floorRemember = remember { mutableStateOf(initialFloor.toString()) }
    val strTitle=stringResource(R.string.select_floor)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DualButtonBar(
            title = strTitle,
            onCancel = { onCancel() },
            onConfirm = { onSelect(floorRemember.value) },
        )
        Box(
            modifier = Modifier
                .background(colorResource(id=R.color.white))
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is an exact string match, run again on each recomposition that reads the
                // state. For example, initialFloor 3 finds "3" but not "3F", and indexOf gives -1
                // when nothing matches.
                val indexOf = floorList.indexOf(floorRemember.value)
                Picker(
                    data = floorList,
                    indexOffset = indexOf,
                    visibleCount = 5,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(175.dp),
                    onSelect = { i, s ->
                        floorRemember.value = s
                    },
                ) { item ->
                    Text(text = item)
                }
            }

            // Overlay: dimmed areas above and below a highlighted selection band
            Column(
                modifier = Modifier.height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This overlay Column comes after the Row in the Box, so it draws on top of the
                // wheel at the same 175dp height. The two weighted spacers split the 145dp left
                // over, 72.5dp each, which centres the 30dp band.
                Spacer(
                    modifier = Modifier
                        .background(colorResource(R.color.bb_white))
                        .fillMaxWidth()
                        .weight(1f)
                )
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.one_b_black),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(
                    modifier = Modifier
                        .background(colorResource(R.color.bb_white))
                        .fillMaxWidth()
                        .weight(1f)
                )
            }
        }
    }
}
/**
 * Draws nothing unless showDialog is true. Closing the dialog removes the picker from composition,
 * so its remembered floor starts again from initialFloor the next time the dialog opens.
 */
@Composable
fun floorPickerDialog(
    showDialog: MutableState<Boolean>,
    floorList: List<String>,
    initialFloor: Int,
    onSelect: (String) -> Unit = {},
) {
    if (showDialog.value) {
        AppDialog(
            onDismissRequest = { showDialog.value = false }
        ) {
            floorWheelPicker(
                initialFloor = initialFloor,
                floorList = floorList,
                onSelect = { floor -> showDialog.value = false
                    onSelect(floor) },
                onCancel = { showDialog.value = false }
            )
        }
    }
}
