/*
 * A Compose dialog whose visibility lives in a MutableState owned by the caller: the dialog reads
 * it to decide whether to draw, and writes false to close. The rows are (type, seat, name) triples
 * from ConvertUtils, with one list for delivery robots and another for all other devices. Each row
 * is compared with the point being edited to choose its colour. A tap closes the dialog first and
 * then reports the choice, so the caller sees the dialog already hidden when onPick runs.
 */
package com.galvidor.c103.map.point

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galvidor.base.R
import com.galvidor.bean.MapPointBean
import com.galvidor.utils.ConvertUtils

/**
 * The site-type dialog of the point editor, shown while showDialog is set: the point types of the
 * device (a delivery robot's room kinds by seat type among them), the point's own marked. Choosing
 * one closes the dialog and hands its seat type and point type to onPick.
 */
@Composable
fun CoordinatePicker(
    showDialog: MutableState<Boolean>,
    mapPointBean: MapPointBean,
    deviceType: String,
    onPick: (seat: Int, type: Int) -> Unit,
) {
    // Because this return comes before remember, closing the dialog drops the remembered list, and
    // the list is built again each time the dialog opens.
    if (!showDialog.value) return
    // While the dialog stays open, the list is rebuilt only if deviceType changes.
    val types = remember(deviceType) {
        if (deviceType == "delivery") ConvertUtils.getDeliveryPointNames() else ConvertUtils.getNonDeliveryPointNames()
    }
    // Dismissing writes the same shared flag, so the next composition takes the early return
    // above.
    Dialog(onDismissRequest = { showDialog.value = false }) {
        LazyColumn(
            modifier = Modifier.background(colorResource(R.color.white), RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title is the first lazy item, ahead of the type rows.
            item(content = ChangePointTypeDialogLambdas.changePointTypeTitle)
            // The destructuring order is type, seat, name, but onPick takes seat first, so the two
            // must not be swapped.
            items(types) { (type, seat, name) ->
                val own = type == mapPointBean.pointType && (deviceType != "delivery" || seat == mapPointBean.seatType)
                Text(
                    text = name,
                    fontSize = 16.sp,
                    color = colorResource(if (own) R.color.FFFF8730 else R.color.FF333333),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The flag is cleared before onPick, so a picker that opens something
                            // else starts with this dialog already hidden.
                            showDialog.value = false
                            onPick(seat, type)
                        }
                        .padding(vertical = 14.dp),
                )
            }
        }
    }
}
