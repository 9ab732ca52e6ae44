/*
 * Draws the inside of the lift-up button: an upward arrow icon stacked above a one-line label,
 * both centred in a column. It is an extension on RowScope, so it can only be called inside a Row
 * scope, and ManualControlButtons wraps it as a lambda for slot parameters.
 */
package com.galvidor.q120.manualcontrol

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
import androidx.compose.foundation.layout.Arrangement

/**
 * Holds no state; callers reach Content() through with(LiftUpButtonContent) because a member
 * extension needs this object in scope.
 */
object LiftUpButtonContent {
    @Composable
    fun RowScope.Content() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_footer_more_up),
                contentDescription = "",
                modifier = Modifier.size(14.dp)
            )
            // At 13 sp and one line, a label wider than the column is cut with an ellipsis instead
            // of wrapping onto a second line.
            Text(
                text = stringResource(R.string.lift_up),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
