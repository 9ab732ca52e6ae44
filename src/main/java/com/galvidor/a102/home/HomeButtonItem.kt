/*
 * Draws the bottom button of the home list: a full-width, 48 dp tall white button with an orange
 * border and orange content that calls the callback it was built with.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton

internal class HomeButtonItem(private val onClick: () -> Unit) {
    @Composable
    fun Content(scope: LazyItemScope) {
        // The button shape uses the same 12 dp radius as the border, so the orange outline follows
        // the rounded edge of the white container.
        val shapeStadium = RoundedCornerShape(12.dp)
        // In HomeContent this callback is onStatusClick, so a tap leads to task publishing.
        DebouncedTextButton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, colorResource(R.color.FFFF8730), RoundedCornerShape(12.dp)),
            onClick = onClick,
            shape = shapeStadium,
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color.White,
                contentColor = colorResource(R.color.FFFF8730)
            ),
            content = HomeScreenComposables.startTaskLambda
        )
    }
}
