/*
 * Draws one row that pairs an icon resource with a text label, centred vertically in a 40dp band
 * that spans the full available width.
 */
package app.home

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
fun PointPopup(iconRes: Int, labelStr: String) {
    Row(
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is scaled to a 20dp square whatever the drawable's own size, and its
        // contentDescription is an empty string rather than null.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
        )
        // The text sits right after the image with no spacer between them.
        Text(
            text = labelStr,
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
    }
}
