package com.galvidor.componts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * A tool of the map editor's toolbar: its icon over its name. The tool in use shows its name in
 * the accent colour; a disabled tool is dimmed and takes no taps.
 */
@Composable
fun EditToolButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    enable: Boolean = true,
    desc: String,
    isCheck: Boolean = false,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.alpha(if (enable || isCheck) 1f else 0.4f).click(enabled = enable, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(iconResId), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = desc,
            color = colorResource(if (isCheck) R.color.FFFF8730 else R.color.FF333333),
            fontSize = 12.sp,
        )
    }
}
