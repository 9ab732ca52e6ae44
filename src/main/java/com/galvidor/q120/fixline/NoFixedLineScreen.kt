/*
 * Shows an empty-state column when there are no fixed lines: an illustration and a message, plus,
 * if requested, a hint and an add button whose taps go to onAddClick. Every child is centered
 * horizontally and stacked from the top. The caller's modifier applies only to the outer column.
 * With showAddButton false, only the image and the first message appear.
 */
package com.galvidor.q120.fixline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.componts.GradientTextButton

/**
 * The preview can render this screen because every parameter has a default.
 */
@Preview(showBackground = true)
@Composable
fun NoFixedLineScreen(
    modifier: Modifier = Modifier,
    showAddButton: Boolean = true,
    onAddClick: () -> Unit = ::doNothing
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_fixed_line),
            contentDescription = ""
        )
        Text(
            text = stringResource(id = R.string.no_lines),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentSize(),
            color = colorResource(id = R.color.FFCCCCCC),
            fontSize = 16.sp
        )

        // The hint, spacer and button appear or disappear together under this one flag.
        if (showAddButton) {
            Text(
                text = stringResource(id = R.string.add_new_line_tips),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .wrapContentSize(),
                color = colorResource(id = R.color.FFCCCCCC),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Taps are handed straight to onAddClick without extra handling here.
            GradientTextButton(
                modifier = Modifier.padding(horizontal = 90.dp),
                onClick = onAddClick,
                text = stringResource(id = R.string.add_new_line)
            )
        }
    }
}

/**
 * Default click handler that returns Unit, so callers and the preview may omit onAddClick.
 */
private fun doNothing() = Unit
