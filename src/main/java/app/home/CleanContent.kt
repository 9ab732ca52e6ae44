/*
 * Holds two composable lambdas that callers can pass around as content slots; each draws an icon
 * and a label through iconLabelAlias, filling its parent.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R

object CleanContent {
    /**
     * The label comes from stringResource when the lambda is composed, so it follows the current
     * locale.
     */
    val autoCleanContent: @Composable (() -> Unit) = {
        iconLabelAlias(
            modifier = Modifier
                .fillMaxSize(),
            iconRes = R.mipmap.ic_s6_main_auto_clean,
            label = stringResource(id = R.string.auto_clean)
        )
    }
    val edgeCleanContent: @Composable (() -> Unit) = {
        iconLabelAlias(
            modifier = Modifier
                .fillMaxSize(),
            iconRes = R.mipmap.ic_s6_main_border_clean,
            label = stringResource(id = R.string.edge_clean)
        )
    }
}
