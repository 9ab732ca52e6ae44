/*
 * Builds the icon only when it is first read, as one filled path in Material's 24 by 24 viewport,
 * and reuses it afterwards.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes

/**
 * The switch-camera icon of the camera screen (Material "flip camera android").
 */
val flipCameraAndroid: ImageVector by lazy {
    // materialIcon sets the standard 24 dp size and viewport that the path coordinates are written
    // for.
    materialIcon(name = "Filled.FlipCameraAndroid") {
        // The string pieces join into one path string before parsing. The fill colour is only a
        // base: an Icon tint replaces it.
        addPath(
            pathData = addPathNodes(
                "M9 12c0 1.66 1.34 3 3 3s3-1.34 3-3-1.34-3-3-3-3 1.34-3 3z" +
                    "M8 10V8H5.09C6.47 5.61 9.05 4 12 4c3.72 0 6.85 2.56 7.74 6h2.06c-.93-4.56-4.96-8-9.8-8" +
                    "-3.27 0-6.18 1.58-8 4.01V4H2v6h6z" +
                    "m8 4v2h2.91c-1.38 2.39-3.96 4-6.91 4-3.72 0-6.85-2.56-7.74-6H2.2c.93 4.56 4.96 8 9.8 8" +
                    " 3.27 0 6.18-1.58 8-4.01V20h2v-6h-6z"
            ),
            fill = SolidColor(Color.Black),
        )
    }
}
