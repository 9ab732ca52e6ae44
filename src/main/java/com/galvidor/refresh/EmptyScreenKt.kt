/*
 * Shows a full-screen placeholder with an image above a line of text, grouped at the center of a
 * background-colored box.
 */
@file:JvmName("EmptyScreenKt")

package com.galvidor.refresh

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galvidor.base.R

/**
 * Both parameters have defaults, which lets the preview render with no arguments; the default text
 * is read from string resources during composition, so it follows the current locale.
 */
@Composable
@Preview
fun EmptyScreen(
    @DrawableRes imageRes: Int = R.drawable.ic_no_appointment,
    text: String = stringResource(R.string.no_data)
) {
    // The box fills all available space, so the background color covers the whole screen even when
    // the content is small.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column's own align modifier centers it in the box, overriding the box's TopStart
        // content alignment for this child.
        Column(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = ""
            )
            // A fixed 16 dp gap keeps the text from touching the image.
            Spacer(modifier = Modifier.height(height = 16.dp))
            // The color comes from a resource rather than the theme, so it does not change with
            // theme settings.
            Text(
                text = text,
                color = colorResource(id = R.color.FF999999)
            )
        }
    }
}
