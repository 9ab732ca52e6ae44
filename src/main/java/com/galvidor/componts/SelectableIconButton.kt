/*
 * Draws a column with an icon over a label, with both tinted by one colour chosen from its state.
 * Taps go through click, gated by enabled.
 */
package com.galvidor.componts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * 底部栏的图标按钮：图标在上、文字在下，选中时高亮，不可用时置灰且不响应点击
 */
@Composable
fun SelectableIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true,
) {
    // Disabled takes precedence over selected, so a selected but disabled button is grey.
    val color = colorResource(
        when {
            !enabled -> R.color.FFCCCCCC
            selected -> R.color.FFFF8730
            else -> R.color.FF333333
        }
    )
    Column(
        modifier = modifier.click(enabled = enabled, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = label, color = color, fontSize = 12.sp)
    }
}
