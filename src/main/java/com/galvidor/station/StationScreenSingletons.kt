/*
 * Holds four reassignable composable lambdas in one module-wide object, each initially rendering
 * its string argument through titleText.
 */
package com.galvidor.station

import androidx.compose.runtime.Composable
import com.galvidor.componts.titleText

internal object StationScreenSingletons {
    var lambda1: @Composable (String) -> Unit = { name -> titleText(text = name) }
    var lambda2: @Composable (String) -> Unit = { name -> titleText(text = name) }
    var lambda3: @Composable (String) -> Unit = { name -> titleText(text = name) }
    var lambda4: @Composable (String) -> Unit = { name -> titleText(text = name) }
}
