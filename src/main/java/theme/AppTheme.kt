package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.galvidor.base.R

/**
 * The app's Material theme for the screens hosted in their own activity: the brand orange as the
 * primary colour.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = colorResource(R.color.FFFF8730)),
        content = content,
    )
}
