/*
 * Draws a single row with a small icon followed by a text label, both vertically centred.
 */
package home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

@Composable
fun LabelRow(iconId:Int, labelStr:String){
    // The row is a fixed 40dp tall and spans the parent's full width, so rows stacked in a column
    // keep an even pitch however long the label is.
    Row(
        modifier = Modifier.height(40.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconId),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        // The label sits directly after the 20dp icon with no spacer or padding between them.
        Text(text = labelStr, color = colorResource(R.color.FF333333), fontSize = 16.sp)
    }
}
