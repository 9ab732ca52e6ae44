/*
 * Three states of a play window; no data is attached.
 */
package com.galvidor.remotemonitoring

/**
 * 播放窗口状态：准备中、初始化完成、正在播放
 */
enum class PlayState {
    prepare,
    initOk,
    isPlaying,
}
