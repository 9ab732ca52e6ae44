/*
 * Shows a dialog for choosing a number from 1 to 10 on a wheel picker. repeatNumbersDialog
 * composes only while the shared showDialog state is true and wraps repeatNumbersContent in
 * AppDialog. Each way of closing sets that state back to false. Picker moves write the chosen
 * value into selectIndex, and only the positive button forwards it to the caller, after the state
 * has been cleared. The negative button and dismissal close without reporting a value.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.componts.DualButtonBar
import com.galvidor.dialog.AppDialog

@Composable
private fun repeatNumbersContent(
    initial: Int,
    onNumbersPicked: (Int) -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Starts as initial itself. After any picker move it holds the value at the index from
    // onIndexChanged mapped through data, and the positive button passes whichever value is current.
    var selectIndex by remember { mutableIntStateOf(initial) }

    // Fixed choices 1 through 10, remembered so the same list instance is kept across
    // recompositions.
    val data = remember { listOf(1,2,3,4,5,6,7,8,9,10) }

    Column(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The negative click calls onConfirm, which in repeatNumbersDialog only closes the dialog.
        // The positive click sends selectIndex, so with initial 3 and no picker move it sends 3.
        DualButtonBar(
            positiveButton = stringResource(R.string.cyclesNum),
            onNegativeClick = {
                onConfirm()
            },
            onPositiveClick = {
                onNumbersPicked(selectIndex)
            })
        Box(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxWidth()
                .padding(16.dp), contentAlignment = Alignment.TopStart
        ) {

            Row(Modifier
                .fillMaxWidth()
                .height(175.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The start position is where initial sits in data; for example, initial 3 gives
                // index 2.
                Picker(
                    data,
                    try {
                        data.indexOf(initial)
                    } catch (_: Exception) {
                        0
                    },
                    4,
                    Modifier
                        .fillMaxWidth()
                        .height(175.dp),
                    onIndexChanged = { _, index ->
                        selectIndex  = data[index]
                    },
                    color = { if (it == 7) colorResource(R.color.blue_primary) else colorResource(R.color.seven_black) }
                )
            }
            // Drawn after the Row inside the Box, so it lies over the picker. The two spacers with
            // equal weight split the height left beside the 30dp bar, 72.5dp each out of 175dp,
            // which centres the bar vertically.
            Column(
                modifier = Modifier.height(175.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One modifier shared by both outer spacers, so they get the same weight and
                // background.
                val mode = Modifier
                    .background(colorResource(R.color.bb_white))
                    .fillMaxWidth()
                    .weight(1f)
                Spacer(mode)
                Spacer(
                    Modifier
                        .background(
                            colorResource(R.color.one_b_black),
                            RoundedCornerShape(5.dp)
                        )
                        .fillMaxWidth()
                        .height(30.dp)
                )
                Spacer(mode)
            }
        }
    }
}

@Composable
fun repeatNumbersDialog(
    showDialog: MutableState<Boolean>,
    initial: Int,
    onNumbersPicked: (Int) -> Unit = {},
) {
    // Nothing is composed while the flag is false, so selectIndex is remembered afresh from
    // initial each time the dialog reopens.
    if (showDialog.value) {
        AppDialog(
            onDismiss = {
                showDialog.value = false
            }
        ) {
            // Every callback clears showDialog first; only the picked path then passes the value
            // on to the caller.
            repeatNumbersContent(
                initial,
                onNumbersPicked = {
                    showDialog.value = false
                    onNumbersPicked(it)
                },
                onConfirm = {
                    showDialog.value = false
                }
            )
        }
    }
}
