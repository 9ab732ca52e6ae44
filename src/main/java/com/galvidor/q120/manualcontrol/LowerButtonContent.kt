/*
 * Draws the inside of the lower button: a one-line label above a downward arrow icon, both centred
 * in a column. Like the lift-up content it is a RowScope extension on an object, so callers bring
 * it into scope with with(LowerButtonContent).
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object LowerButtonContent {

    @Composable
    fun RowScope.Content() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label comes first so it sits above the icon, the reverse of the lift-up order.
            Text(
                text = stringResource(R.string.lower),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 14 dp size matches the lift-up icon, so both buttons use the same icon size.
            Icon(
                painter = painterResource(R.drawable.ic_footer_more),
                contentDescription = "",
                modifier = Modifier.size(14.dp)
            )
        }
    }
}
