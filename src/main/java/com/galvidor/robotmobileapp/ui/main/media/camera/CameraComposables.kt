package com.galvidor.robotmobileapp.ui.main.media.camera

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The camera-switch icon of the control bar. Kotlin form of CameraComposables.java, which is left
 * out of the build.
 */
object CameraComposables {
    val cameraSwitchContent: @Composable () -> Unit = {
        Icon(flipCameraAndroid, "切换相机", tint = Color.White)
    }
}
