/*
 * Plays one device-side recording for a camera, with both taken from saved navigation state. init
 * turns loading on. startPlayback then binds the player to a view and adds a listener that turns
 * loading off when playback begins or fails. It starts the stream only while the state is idle.
 * Speed and audio changes call the player first and then copy the result into state.
 */
package com.galvidor.s6.remotemonitoring.localrecording.playing

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.SavedStateHandle
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.CameraInfo
import com.galvidor.bean.LocalRecordBean
import com.galvidor.utils.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.injection.ControlType
import javax.inject.Inject
import kotlinx.coroutines.flow.update

@HiltViewModel
class LocalRecordPlayViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext val context: Context
) : BaseViewModel<ControlType>() {
    /**
     * checkNotNull throws IllegalStateException if the argument is absent, so the screen must be
     * opened with both a camera and a record.
     */
    val cameraInfo = checkNotNull(savedStateHandle.get<CameraInfo>("cameraInfo"))
    val localRecord = checkNotNull(savedStateHandle.get<LocalRecordBean>("localRecord"))

    /**
     * Speeds that changePlaySpeed steps through, in this order.
     */
    private val playSpeeds = intArrayOf(1, 4, 16)

    /**
     * Loading turns off only from the playback listener, so it stays on until onPlayBegin or
     * onPlayFail runs.
     */
    init {
        updateLoading(true)
        mutableState.update { it.copy(localRecord = localRecord) }
    }

    fun updateLoading(loading: Boolean) {
        mutableState.update { it.copy(isLoading = loading) }
    }

    /**
     * The isIdle check means later calls skip player setup and do not start a second stream.
     */
    fun startPlayback(surfaceView: FrameLayout) {
        if (uiState.value.isIdle) {
            // With no channel the method returns before isIdle is cleared, so a later call can try
            // again.
            val channel = cameraInfo.channels.firstOrNull() ?: return
            updateLoading(true)
            uiState.value.player.initPlayWindow(context, surfaceView, 0, false)
            uiState.value.player.setPlayBackListener(object : LCOpenSDK_PlayBackListener() {
                override fun onPlayBegin(p0: Int, p1: String?) {
                    super.onPlayBegin(p0, p1)
                    updateLoading(false)
                }

                override fun onPlayFail(p0: Int, p1: String?, p2: String?, errorCode: Int) {
                    super.onPlayFail(p0, p1, p2, errorCode)
                    updateLoading(false)
                }
            })

            // channelId is parsed as the numeric channel number and also passed as text, and a
            // non-numeric id throws NumberFormatException. The begin and end times come from the
            // record's date-time strings.
            val lcOpenSDK_ParamDeviceRecord = LCOpenSDK_ParamDeviceRecord(
                /* accessToken = */ cameraInfo.accessToken, /* deviceId = */
                cameraInfo.deviceId,/* channelNo = */
                Integer.parseInt(channel.channelId),/* channelId = */
                channel.channelId, /* playToken = */
                cameraInfo.playToken, /* recordId = */
                localRecord.recordId,/* beginTime = */
                DateUtils.parseDateTimeMillis(localRecord.beginTime),/* endTime = */
                DateUtils.parseDateTimeMillis(localRecord.endTime), /* channelType = */
                0,/* type = */
                0, /* mute = */
                true,/* productId = */
                channel.productId, /* localSdUseType = */ false, /* useCloud = */
                false
            )
            uiState.value.player.playRecordStream(lcOpenSDK_ParamDeviceRecord)
        }
        // This runs on every call that gets past the channel check, whether or not the state was
        // idle.
        mutableState.update { it.copy(isIdle = false) }
    }

    fun changePlaySpeed() {
        // indexOf returns -1 for a speed not in the list, giving index 0. For example, 4 sits at
        // index 1, so the next speed is 16. 16 gives index 3, past the end, so it wraps to 1.
        val index = playSpeeds.indexOf(uiState.value.playSpeed) + 1
        val newPlaySpeed = if (index >= 0 && index < playSpeeds.size) {
            playSpeeds[index]
        } else {
            playSpeeds[0]
        }
        uiState.value.player.setPlaySpeed(newPlaySpeed.toFloat())
        mutableState.update { it.copy(playSpeed = newPlaySpeed) }
    }

    fun toggleAudio() {
        // 通过playAudio()/stopAudio()来打开/关闭音频
        val isAudioOn = uiState.value.audioOn
        // The player's return value decides the result: audioOn flips only when the call reports
        // success.
        val isSuccess =
            if (isAudioOn) uiState.value.player.stopAudio() else uiState.value.player.playAudio()
        if (isSuccess) {
            mutableState.update { it.copy(audioOn = !isAudioOn) }
        }
    }

    /**
     * BaseViewModel starts from a ControlType with default values.
     */
    override fun createState() = ControlType()
}
