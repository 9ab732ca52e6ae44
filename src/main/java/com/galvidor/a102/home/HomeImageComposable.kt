/*
 * Draws the home screen's fixed picture from a mipmap resource as an item of a lazy list. The
 * picture is inset by padding and held to a fixed width-to-height ratio.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvidor.a102.R

object HomeImageComposable {
    @Composable
    fun LazyItemScope.HomeImage() {

        val homeImage = painterResource(id = R.mipmap.a102_home)
        // The 0.93 aspect ratio makes the height follow the width. For a 300 dp wide item, 110 dp
        // is taken from each side, which leaves 80 dp of width and about 86 dp of height. Fit
        // keeps the whole picture inside that box.
        Image(
            painter = homeImage,
            contentDescription = null,
            modifier = Modifier
                .padding(
                    horizontal = 110.dp,
                    vertical = 32.dp,
                )
                .aspectRatio(0.93f),
            contentScale = ContentScale.Fit
        )
    }
}
