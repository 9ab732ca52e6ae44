package com.galvidor.robotmobileapp.ui.main.media.imagecropper

/**
 * How the picture lies under the crop mask: its scale about the screen centre, its offset in
 * pixels and its rotation in degrees.
 */
data class ImageTransform(
    val scale: Float = 1f,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val rotation: Float = 0f,
)
