/*
 * Holds a composable lambda that renders a string followed by the times_single string resource as
 * 16sp Text. The resource is resolved during composition.
 */
package wheel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object TimesTextLambda {
    val textLambda: @Composable (String) -> Unit = {
        Text(
            text = it + stringResource(id = R.string.times_single),
            fontSize = 16.sp,
        )
    }
}
