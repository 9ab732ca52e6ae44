/*
 * Shows a remote image scaled to full width inside a vertically scrolling column, over a
 * light-gray box, and stores the image's laid-out pixel size in remembered state each time that
 * size changes. DrawScope.drawBlueRect is a separate drawing helper that fills a blue rectangle of
 * a given size anchored at the draw area's top-left corner.
 */
package com.galvidor.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import com.galvidor.componts.RemoteImage
import com.galvidor.utils.LogUtils

@Composable
fun DrawMapView(imageUrl:String) {
    // remember keeps the size across recompositions; it stays Size.Zero until the first layout
    // pass reports the image.
    var imageSize by remember { mutableStateOf(Size.Zero) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.LightGray),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxWidth together with ContentScale.FillWidth scales the image to the box width,
            // with the height following the image's aspect ratio.
            RemoteImage(
                url = imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        LogUtils.errorWithTag("qiqi","success   $it")
                        // onSizeChanged reports an IntSize in pixels; it is converted to a
                        // Float-based Size so it can be used with drawing APIs such as
                        // drawBlueRect.
                        imageSize = Size(it.width.toFloat(), it.height.toFloat())
                    },
                onStateChanged = {
                },
                contentScale = ContentScale.FillWidth
            )

        }


    }
}


fun DrawScope.drawBlueRect(modifier: Modifier = Modifier, size: Size) {
    // With topLeft at Offset.Zero, size alone decides the rectangle's extent, in pixels from the
    // origin of the draw scope.
    drawRect(
        color = Color.Blue,
        topLeft = Offset.Zero,
        size = size,
    )
}
