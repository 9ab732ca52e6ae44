/*
 * Holds two shared composable lambdas that render a string as Text, one at 16sp and one at 14sp.
 * As object properties, each use passes the same instance.
 */
package wheel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object TextLambdas {
    val text16Lambda: @Composable (String) -> Unit = {
        Text(
            text = it,
            fontSize = 16.sp,
        )
    }
    val text14Lambda: @Composable (String) -> Unit = {
        Text(
            text = it,
            fontSize = 14.sp,
        )
    }
}
