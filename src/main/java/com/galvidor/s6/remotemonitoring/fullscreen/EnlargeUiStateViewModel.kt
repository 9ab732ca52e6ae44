/*
 * Holds the state for the full-screen live view and starts its real-time stream once per screen
 * instance. The composable's AndroidView update calls startRealPlay with its FrameLayout. While
 * isFirstIn is true, that call sets up the shared playWindow, attaches a listener and starts
 * playback, then clears isFirstIn so later updates do nothing. The listener clears isLoading when
 * playback begins or fails, and the screen's dispose step stops the stream and sets isFirstIn back
 * to true.
 */
package com.galvidor.s6.remotemonitoring.fullscreen

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.SavedStateHandle
import app.enlarge.EnlargeUiState
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.CameraInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.update

@HiltViewModel
class EnlargeUiStateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val appContext: Context
) : BaseViewModel<EnlargeUiState>() {
    override fun createState() = EnlargeUiState()

    /**
     * This is a required navigation argument; construction fails with IllegalStateException when
     * it is absent.
     */
    private val cameraInfo = checkNotNull(savedStateHandle.get<CameraInfo>("cameraInfo"))

    init {
        // Loading starts as true so the spinner shows until the first play callback arrives.
        setLoading(true)
    }

    private fun setLoading(isLoading: Boolean) {
        getMutableUiState().update {
            it.copy(isLoading = isLoading)
        }
    }

    fun startRealPlay(windowView: FrameLayout) {
        val state = getUiState().value
        // AndroidView's update can run many times, so this guard lets only the first call set up
        // playback.
        if (state.isFirstIn) {
            // With no channel, the call returns before isFirstIn is cleared, so the next call
            // checks again.
            val channelInfo = cameraInfo.channels.firstOrNull() ?: return
            setLoading(true)
            state.playWindow.let {
                it.initPlayWindow(appContext, windowView, 0, true)
                //设置回调
                it.setPlayRealListener(object : LCOpenSDK_PlayRealListener() {
                    override fun onPlayBegin(errorCode: Int, surfaceView: String?) {
                        super.onPlayBegin(errorCode, surfaceView)
                        // 去掉loading状态
                        setLoading(false)
                    }

                    // A failure also clears loading, so the spinner hides after a failed attempt
                    // as well.
                    override fun onPlayFail(
                        iErrorCode: Int,
                        errorMsg: String?,
                        errorDetail: String?,
                        retryTime: Int
                    ) {
                        super.onPlayFail(iErrorCode, errorMsg, errorDetail, retryTime)
                        setLoading(false)
                    }

                    override fun onPlayLoading(errorCode: Int) {
                        super.onPlayLoading(errorCode)
                    }
                })
                //开始播放
                it.playRtspReal(
                    LCOpenSDK_ParamReal(
                        cameraInfo.accessToken,
                        cameraInfo.deviceId,
                        channelInfo.channelId.toInt(),
                        channelInfo.channelId,
                        cameraInfo.playToken,
                        0,
                        true, false, -1, channelInfo.productId
                    )
                )
            }
        }
        //设置为不是第一次进入
        getMutableUiState().update { it.copy(isFirstIn = false) }
    }

}
