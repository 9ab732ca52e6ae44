/*
 * Keeps one shared composable RowScope lambda that shows the localized other-floor string in
 * accent text, ready to pass as row content.
 */
package com.galvidor.common.cleanRecord.q120

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.TextStyles

object OtherFloorButtonHolder {
    val otherFloorButton: @Composable RowScope.() -> Unit = {
        TextStyles.accentText(
            text = stringResource(R.string.other_floor)
        )
    }
}
