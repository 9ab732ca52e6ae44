/*
 * Holds reusable Compose content lambdas that each draw one localized string in a fixed resource
 * color. The button contents take a RowScope receiver, so they fit a button's row content slot.
 * The map-name lambdas take no receiver. Each call resolves its string and color from resources
 * during composition.
 */
package com.galvidor.common.map.buildmap.build

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R

object MyTextButtonLambdas {
    // Content of a MyTextButton
    val sureButton: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.sure),
            color = colorResource(R.color.FFFF8730),
        )
    }
    // Content of a MyTextButton
    val cancelButton: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.cancel),
            color = colorResource(R.color.FF333333),
        )
    }
    /**
     * Draws the same text and color as sureButton.
     */
    val secondSureButton: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.sure),
            color = colorResource(R.color.FFFF8730),
        )
    }
    /**
     * Draws the map-name prompt in a light grey.
     */
    val inputMapNameHint: @Composable (() -> Unit) = {
        Text(
            stringResource(R.string.input_map_name),
            color = colorResource(R.color.FFCCCCCC),
        )
    }
    /**
     * Identical output to inputMapNameHint, with the same string and color.
     */
    val inputMapNameText: @Composable (() -> Unit) = {
        Text(
            stringResource(R.string.input_map_name),
            color = colorResource(R.color.FFCCCCCC),
        )
    }
    /**
     * Draws the same text and color as cancelButton.
     */
    val secondCancelButton: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.cancel),
            color = colorResource(R.color.FF333333),
        )
    }
}
