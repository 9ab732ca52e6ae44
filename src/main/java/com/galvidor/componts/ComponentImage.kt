/*
 * Wraps Image for a local drawable, with an empty content description by default.
 */
package com.galvidor.componts

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * 本地图片组件：显示资源 imgId 的图片
 */
@Composable
fun ComponentImage(
    modifier: Modifier = Modifier,
    imgId: Int,
    imageDescription: String = "",
) {
    Image(
        painter = painterResource(id = imgId),
        contentDescription = imageDescription,
        modifier = modifier,
    )
}
