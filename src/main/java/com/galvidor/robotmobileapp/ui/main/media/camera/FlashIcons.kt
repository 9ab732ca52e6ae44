/*
 * Two icons, each built lazily on first read as a filled path in a 24 by 24 viewport. The
 * flash-off icon reuses the bolt outline and adds a diagonal slash.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The torch icons of the camera screens (Material "flash on" and "flash off").
 */
val flashOn: ImageVector by lazy {
    materialIcon(name = "Filled.FlashOn") {
        materialPath {
            // The bolt traced out: (7,2) down to (7,13), right to (10,13), down to (10,22), up to
            // (17,10), left to (13,10), up to (17,2), then closed back to (7,2).
            moveTo(7.0f, 2.0f)
            verticalLineToRelative(11.0f)
            horizontalLineToRelative(3.0f)
            verticalLineToRelative(9.0f)
            lineToRelative(7.0f, -12.0f)
            horizontalLineToRelative(-4.0f)
            lineToRelative(4.0f, -8.0f)
            close()
        }
    }
}

val flashOff: ImageVector by lazy {
    materialIcon(name = "Filled.FlashOff") {
        materialPath {
            // The first closed subpath is the slash together with the lower part of the bolt. It
            // runs from (3.27,3) to (19,18.73), with the lower bolt part between.
            moveTo(3.27f, 3.0f)
            lineTo(2.0f, 4.27f)
            lineToRelative(5.0f, 5.0f)
            verticalLineTo(13.0f)
            horizontalLineToRelative(3.0f)
            verticalLineToRelative(9.0f)
            lineToRelative(3.58f, -6.14f)
            lineTo(17.73f, 20.0f)
            lineTo(19.0f, 18.73f)
            lineTo(3.27f, 3.0f)
            close()
            // The second closed subpath is the upper part of the bolt, which stops where the slash
            // cuts it at (15.46,12.64).
            moveTo(17.0f, 10.0f)
            horizontalLineToRelative(-4.0f)
            lineToRelative(4.0f, -8.0f)
            horizontalLineTo(7.0f)
            verticalLineToRelative(2.18f)
            lineToRelative(8.46f, 8.46f)
            lineTo(17.0f, 10.0f)
            close()
        }
    }
}
