/*
 * Holds fixed composable lambdas for the map edit screen: a save button label, a title text for a
 * description string, and a content slot that shows UploadSuccessPanel.
 */
package com.galvidor.common.map.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.titleText

object MapEditSingletons {
    /**
     * Created once with the object, so every caller gets the same lambda instance.
     */
    val SaveButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.save),
            fontSize = 16.sp
        )
    }

    val DescriptionContent: @Composable() ((String) -> Unit) = { des->
        titleText(text = des)
    }

    val MapEditContent: @Composable (() -> Unit) = {
       UploadSuccessPanel()
    }
}
