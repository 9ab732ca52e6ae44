/*
 * Holds a composable lambda, used inside a lazy list item, that draws the point-type dialog
 * heading from the siteType string with 16dp vertical padding and W500 weight.
 */
package com.galvidor.c103.map.point

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.componts.titleText

object ChangePointTypeDialogLambdas {

    val changePointTypeTitle: @Composable LazyItemScope.() -> Unit = {
        titleText(
            modifier = Modifier.padding(vertical = 16.dp),
            text = stringResource(R.string.siteType),
            fontWeight = FontWeight.W500
        )
    }

}
