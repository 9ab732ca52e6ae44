/*
 * Shows a wheel for choosing a repeat count from an unlimited option or 1 to 3, plus a dialog that
 * wraps it. The wheel's selected label is held as string state; on confirm it is turned into an
 * Int, where the unlimited label becomes 0. The dialog is opened and closed through a caller-owned
 * Boolean state that every exit path sets to false.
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
import screen.AppContext

@Composable
fun repeatNumbersPicker(
    initTimes: Int,
    onRightClick: (times: Int) -> Unit = {},
    onLeftClick: () -> Unit = {},
) {
    // Keyed on nothing, so a later change to initTimes is ignored while this stays in composition;
    // starting from 0 gives "0", which also confirms as 0.
    val repeatTimes = remember {
        mutableStateOf(initTimes.toString())
    }

    // Each entry's index equals the count it confirms as, with unlimited at 0, so passing
    // initTimes as the index offset lines the wheel up with the starting value.
    val repeatList = remember {
        listOf(
            AppContext.getContext().getString(R.string.unlimited_times),
            "1",
            "2",
            "3",
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DualButtonBar(
            title = stringResource(
                R.string.clean_times
            ),
            onCancel = {
                onLeftClick()
            },
            onConfirm = {
                // Non-numeric entries (the unlimited option) map to 0
                val repeatTimesInt = try {
                    // The unlimited label makes toInt throw NumberFormatException, which lands in
                    // the catch.
                    repeatTimes.value.toInt()
                } catch (e: Exception) {
                    0
                }
                onRightClick(repeatTimesInt)
            }
        )
        Box(
            modifier = Modifier
                .background(
                    colorResource(R.color.white)
                )
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The wheel shows four rows at a time, and each selection overwrites repeatTimes
                // with the raw label, so nothing is parsed until confirm.
                Picker(
                    data = repeatList,
                    indexOffset = initTimes,
                    visibleCount = 4,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(175.dp),
                    onSelect = { _, item ->
                        repeatTimes.value = item
                    }, content = TimesTextLambda.textLambda
                )
            }

            // Because it is composed after the Row inside the same Box, this column is drawn on
            // top of the wheel as a fixed highlight overlay of the same 175dp height.
            Column(
                modifier = Modifier.height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two weighted spacers share the height left over around the 30dp band, 72.5dp
                // each out of 175dp, which keeps the band centred.
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.bb_white)
                        )
                        .fillMaxWidth()
                        .weight(1f)
                )
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.one_b_black),
                            RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.bb_white)
                        )
                        .fillMaxWidth()
                        .weight(1f)
                )
            }
        }
    }
}

@Composable
fun repeatNumbersDialog(
    showDialog: MutableState<Boolean>,
    initTimes: Int,
    onRightClick: (Int) -> Unit = {}
) {
    // The dialog exists only while the flag is true, so setting it to false in any callback
    // removes it on the next recomposition.
    if (showDialog.value) {
        AppDialog(
            onDismissRequest = {
                showDialog.value = false
            }
        ) {
            // Both buttons close the dialog, and confirm clears the flag before it passes the
            // count on.
            repeatNumbersPicker(
                initTimes = initTimes,
                onRightClick = {
                    showDialog.value = false
                    onRightClick(it)
                },
                onLeftClick = {
                    showDialog.value = false
                }
            )
        }
    }
}
