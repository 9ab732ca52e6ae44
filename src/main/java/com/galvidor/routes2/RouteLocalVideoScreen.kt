/*
 * Declares the local-video navigation route with one non-nullable camera info argument, typed by
 * NavCameraInfo.
 */
package com.galvidor.routes2

import androidx.navigation.navArgument
import com.galvidor.bean.CameraInfo
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavCameraInfo

object RouteLocalVideoScreen : AppRoute(
    path = "RouteLocalVideoScreen",
    arguments = listOf(
        navArgument("cameraInfo") {
            type = NavCameraInfo()
            nullable = false
        }
    )
) {
    // The placeholder name comes from the first argument, so reordering arguments changes which
    // token gets replaced.
    fun buildRoute(cameraInfo: CameraInfo): String =
        path.replace("{${arguments.first().name}}", cameraInfo.toEncodeString())
}
