/*
 * Renders the work-record entry as a full-width, 48dp-tall button with an orange outline and a
 * white fill. Presses go to the onClick given to the constructor.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton

internal class OutlinedButtonItem(private val onClick: () -> Unit) : ItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        val shape = RoundedCornerShape(12.dp)
        // Modifier order matters here: padding comes first, so fillMaxWidth and the border apply
        // to the inset area and the outline sits 16dp in from each side. The same 12dp shape is
        // passed to both border and button, so the outline follows the rounded corners.
        val modifier = Modifier
            .padding(horizontal = 16.dp) // 添加16dp水平内边距
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, colorResource(R.color.FFFF8730), shape)
        // copy keeps the default disabled colors from buttonColors and replaces only the enabled
        // container and content colors.
        val colors = ButtonDefaults.buttonColors()
            .copy(
                containerColor = Color.White,
                contentColor = colorResource(R.color.FFFF8730),
            )

        DebouncedTextButton(
            modifier = modifier,
            onClick = onClick,
            shape = shape,
            colors = colors,
        ) {
            Text(text = stringResource(id = R.string.work_record))
        }
    }
}
