package com.galvidor.c103.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvidor.c103.R

/**
 * Invoked with the item's LazyItemScope, as HomeCountCard is. The code is matched exactly and
 * case-sensitively.
 */
class DeviceIconItem(
    private val code: String,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The image is fitted inside a fixed 250x238 dp box without cropping. A null description
        // leaves it unlabelled for accessibility.
        Image(
            painter = painterResource(
                // Device image by model code; unknown codes fall back to the C103 icon
                when(code) {
                    "C103" -> R.mipmap.c103_icon
                    "A102" -> R.mipmap.a102_icon
                    "F139" -> R.mipmap.f139_icon
                    "C203" -> R.mipmap.c203_icon
                    "X221" -> R.mipmap.x221_icon
                    else -> R.mipmap.c103_icon
                }
            ),
            modifier = Modifier
                .height(238.dp)
                .width(250.dp),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}
