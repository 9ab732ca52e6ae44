/*
 * One constant for each of the three overall camera states. Whichever is current gives its text
 * through id.
 */
package com.galvidor.remotemonitoring

import com.galvidor.base.R

/**
 * 摄像头整体状态，id为提示文字
 */
enum class CameraStatus(val id: Int) {
    normal(R.string.remote_monitoring),
    offline(R.string.offline_camera_tips),
    playUnable(R.string.camera_unable_tips),
}
