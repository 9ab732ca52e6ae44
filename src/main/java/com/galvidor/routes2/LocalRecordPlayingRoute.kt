/*
 * Declares the route that plays a local recording, with a camera info argument and a local record
 * argument, and builds a concrete route string from the two beans.
 */
package com.galvidor.routes2

import androidx.navigation.navArgument
import com.galvidor.bean.CameraInfo
import com.galvidor.bean.LocalRecordBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavCameraInfo
import com.galvidor.navigation.NavLocalRecordInfo

/**
 * [com.galvidor.s6.remotemonitoring.localrecording.playing.LocalRecordPlayingScreen]
 * 播放本地录屏
 */
object LocalRecordPlayingRoute : AppRoute(
    path = "RouteLocalVideoPlayingScreen",
    arguments = listOf(
        navArgument(
            name = "cameraInfo"
        ){
            type = NavCameraInfo()
        },
        navArgument(
            name = "localRecord"
        ){
            type = NavLocalRecordInfo()
        }
    )
){
    /**
     * 构建路由路径
     * @param cameraInfo CameraInfo
     * @param localRecordBean LocalRecordBean
     * @return String
     */
    fun buildRoutePath(
        cameraInfo: CameraInfo,
        localRecordBean: LocalRecordBean,
    ):String{
        // Puts the encoded camera info in place of the first argument's placeholder, {cameraInfo},
        // and the encoded record in place of the last one's, {localRecord}, so the order of the
        // arguments list decides which value goes where.
        return path.replace(
            "{${arguments.first().name}}",
            cameraInfo.toEncodeString()
        ).replace(
            "{${arguments.last().name}}",
            localRecordBean.toEncodeString()
        )
    }
}
