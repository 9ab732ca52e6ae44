/*
 * Shows an empty-state notice: an image stacked above two lines of grey 16sp text, all centred
 * horizontally inside a Column. The caller's modifier is applied only to the Column, so the caller
 * controls its size and position.
 */
package com.galvidor.componts.selectLine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

/**
 * The modifier parameter has a default value, so the preview can render this composable without
 * arguments.
 */
@Preview(showBackground = true)
@Composable
fun NoFixedLineScreen(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_fixed_line),
            contentDescription = ""
        )
        // The align call repeats the Column's horizontal centring, and wrapContentSize sizes the
        // text to its content.
        Text(
            text = stringResource(id = R.string.no_lines),
            color = colorResource(
                id = R.color.FFCCCCCC,
            ),
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentSize()
        )
        // This uses the same colour, size and modifiers as the text above, so change both together
        // to keep them matching.
        Text(
            text = stringResource(id = R.string.add_new_line_tips),
            color = colorResource(
                id = R.color.FFCCCCCC,
            ),
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentSize()
        )
    }
}
