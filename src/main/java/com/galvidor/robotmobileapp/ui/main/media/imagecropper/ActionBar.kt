/*
 * Draws a black bar along the bottom of the cropper's Box, with a cancel button on the left and a
 * confirm button on the right. It only reports taps through the two callbacks and holds no state.
 * As a BoxScope extension, it can only be called inside a Box, where it aligns itself to the
 * bottom edge.
 */
package com.galvidor.robotmobileapp.ui.main.media.imagecropper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * The cropper's bottom bar: cancel on the left, confirm on the right.
 */
@Composable
fun BoxScope.ActionBar(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The inner padding is applied after the background, so the black fill also covers the padded
    // margin.
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(Color.Black)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onCancel) {
            Text(text = stringResource(R.string.cancel), color = Color.White, fontSize = 16.sp)
        }
        // The weighted spacer takes up all the free width, pushing the two buttons to opposite
        // ends.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onConfirm) {
            Text(text = stringResource(R.string.confirm), color = Color.White, fontSize = 16.sp)
        }
    }
}
