/*
 * Holds one shared composable lambda that renders a string as 16sp Text, ready to pass as content.
 */
package wheel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object TextLambda {
    val textLambda: @Composable (String) -> Unit = {
        Text(
            text = it,
            fontSize = 16.sp,
        )
    }
}
