/*
 * Releases every camera's play window when the owning DisposableEffect ends, reading cameraViews
 * from the state at disposal time.
 */
package com.galvidor.remotemonitoring

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.galvidor.utils.LogUtils

class VideoStreamDisposer(
    private val state: State<RemoteMonitoringUiState>
) : DisposableEffectResult {
    override fun dispose() {
        // Each view gets its own try, so one failing release doesn't skip the others.
        state.value.cameraViews.forEach { player ->
            try {
                // Unbind and destroy all video streams when leaving the page
                // 离开页面，解除并销毁所有视频流
                if (player.playWindowStatus == PlayState.isPlaying) {
                    // Playing windows drop back to initOk; other statuses stay unchanged.
                    player.playWindowStatus = PlayState.initOk
                }
                player.frameLayout = null
                player.playWindow?.stopRtspReal(true)
                player.playWindow?.uninitPlayWindow()
            } catch (e: Exception) {
                LogUtils.instance.errorWithTag("devlog", "Error releasing video stream: ${e.message}")
            }
        }
    }
}
