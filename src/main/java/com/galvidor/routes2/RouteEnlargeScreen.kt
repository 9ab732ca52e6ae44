/*
 * Declares the enlarge-screen navigation route, which carries one required camera info argument
 * through the NavCameraInfo type.
 */
package com.galvidor.routes2

import androidx.navigation.navArgument
import com.galvidor.bean.CameraInfo
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavCameraInfo

object RouteEnlargeScreen : AppRoute(
    path = "RouteEnlargeScreen",
    arguments = listOf(
        navArgument("cameraInfo") {
            type = NavCameraInfo()
            nullable = false
        }
    )
) {
    // Replaces the "{cameraInfo}" placeholder in path with the encoded camera info.
    fun buildRoute(cameraInfo: CameraInfo): String =
        path.replace("{${arguments.first().name}}", cameraInfo.toEncodeString())
}
