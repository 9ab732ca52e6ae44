/*
 * Shows a dialog listing lines by name under a header item. Tapping a row marks that line as
 * chosen and colors it. Cancel or dismissing only closes the dialog. OK closes it and passes the
 * chosen line, possibly null, to onSelect. Visibility lives in the caller's show state, which both
 * buttons and the dismiss request set to false.
 */
package com.galvidor.fixedline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.MapLineBean
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.dialog.AppDialog

/**
 * The lines that can be bound to the selected area; OK hands the chosen one to [onSelect] (null
 * when none was chosen) and closes the dialog.
 */
@Composable
fun BindLinesDialog(
    show: MutableState<Boolean>,
    lines: List<MapLineBean>,
    onSelect: (MapLineBean?) -> Unit,
) {
    // Returning before remember drops the chosen state while the dialog is hidden, so each opening
    // starts with nothing chosen.
    if (!show.value) return
    // Also reset to null when a different lines list arrives.
    val chosen = remember(lines) { mutableStateOf<MapLineBean?>(null) }
    AppDialog(onDismissRequest = { show.value = false }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.white), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        ) {
            LazyColumn {
                item(content = LineSelectComposables.lineSelectItem)
                // A row is highlighted when it equals the chosen line. Tapping it again keeps it
                // chosen, since nothing clears the choice.
                items(lines) { line ->
                    Text(
                        text = line.lineName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { chosen.value = line }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = colorResource(if (chosen.value == line) R.color.FFFF8730 else R.color.FF333333),
                        fontSize = 16.sp,
                    )
                }
            }
            Row(modifier = Modifier.fillMaxWidth().height(52.dp)) {
                DebouncedTextButton(modifier = Modifier.weight(1f), onClick = { show.value = false }, content = FixedLineButtons.cancelButton)
                // Closes before calling onSelect, so the callback runs with the dialog already
                // hidden.
                DebouncedTextButton(modifier = Modifier.weight(1f), onClick = {
                    show.value = false
                    onSelect(chosen.value)
                }, content = FixedLineButtons.sureButton)
            }
        }
    }
}
