/*
 * Publishes the internal save and detail content lambdas as public values; each `with` block just
 * returns the wrapped property.
 */
package com.galvidor.q120.floor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object FloorListComposables {
    val saveButton : @Composable RowScope.() -> Unit = with(SaveButtonLambda) {
        saveButtonContent
    }
    val detailButton : @Composable RowScope.() -> Unit = with(DetailButtonLambda){
        detailButtonContent
    }
}
