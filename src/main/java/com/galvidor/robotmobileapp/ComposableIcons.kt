/*
 * Holds ready-made composable lambdas that callers can pass into slot parameters: a navigation
 * host, a confirm label, a bold centred title and padded tip text.
 */
package com.galvidor.robotmobileapp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.componts.bodyText
import com.galvidor.pocketDoni.R

object ComposableIcons {

    /**
     * Each call composes a new AppNavHost at the caller's position, and the lambda holds no state
     * of its own.
     */
    val logOffContent: @Composable (() -> Unit) =  { AppNavHost() }

    /**
     * The RowScope receiver lets this lambda fill row-scoped slots such as a Material3 Button's
     * content.
     */
    val sureButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = com.galvidor.base.R.string.sure),
            color = colorResource(id = com.galvidor.base.R.color.FF128BFF)
        )
    }

    /**
     * The string comes from this module's R, while the colour comes from the base module.
     */
    val reloginText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.relogin),
            color = colorResource(id = com.galvidor.base.R.color.FF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * bodyText takes the modifier first and the text second, by position.
     */
    val  logOffTips: @Composable () -> Unit = {
        bodyText(
            Modifier.padding(vertical = 4.dp),
            stringResource(R.string.log_off_tips)
        )
    }

}
