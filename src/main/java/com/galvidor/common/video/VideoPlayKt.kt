/*
 * Shows one media item inside a dialog. Images fill a black panel that closes the dialog when
 * tapped, and every other item goes to an embedded player that loops it and overlays a failure
 * message when playback errors. Whether the dialog is visible and which item it shows travel
 * together in one MutableState pair. The player's error flag is a remembered Boolean state: the
 * analytics listener sets it on any player error and clears it when the player enters buffering,
 * and VideoPlay reads it on recomposition to decide whether to draw the text.
 */
package com.galvidor.common.video

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.galvidor.base.R
import com.galvidor.bean.MediaItem
import com.galvidor.bean.isImage
import com.galvidor.componts.UrlImage
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.dialog.AppDialog

import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.RepeatMode

import media.MediaItems

import io.sanghun.compose.video.controller.VideoPlayerControllerConfig as PlayerControllerConfig

/**
 * @param player 设置监听
 */
private fun attachPlaybackListener(playError: MutableState<Boolean>, player: ExoPlayer) {
    // The listener writes into Compose state, so each change it makes recomposes the VideoPlay
    // that owns the flag.
    player.addAnalyticsListener(object : AnalyticsListener {
        override fun onPlaybackStateChanged(
            eventTime: AnalyticsListener.EventTime,
            state: Int,
        ) {
            super.onPlaybackStateChanged(eventTime, state)
            // Buffering marks a new load attempt, so an earlier error is cleared here, while other
            // states leave the flag unchanged.
            if (state == Player.STATE_BUFFERING) {
                updateErrorState(playError, false)
            }
        }

        // Any playback error sets the flag, and it stays set until the player next reports
        // buffering.
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            super.onPlayerError(eventTime, error)
            updateErrorState(playError, true)
        }
    })
}


/**
 * Clearing the item as well makes MediaDialog's content return early on its next composition.
 */
fun hideDialog(showDialog: MutableState<Pair<Boolean, MediaItem?>>) {
    showDialog.value = Pair(false, null)
}

@Composable
fun MediaDialog(showDialog: MutableState<Pair<Boolean, MediaItem?>>) {
    /** 通用弹窗 **/
    AppDialog(
        onDismissRequest = { hideDialog(showDialog) }
    ) {
        // With no item, the content draws nothing, although the AppDialog shell is still composed.
        val item = showDialog.value.second ?: return@AppDialog
        if (item.isImage()) {
            // The holder starts at 1, so for any real clock time the first tap passes the check
            // below.
            val lastTapTimeRef = remember { mutableLongStateOf(1L) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Black)
                    .padding(16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        val now = System.currentTimeMillis()
                        // A tap is accepted only when now minus 1000 ms is at least the value
                        // getLastTapTime returns. For example, with 5000 returned, a tap at 5800
                        // gives 4800 and is ignored, while a tap at 6000 gives 5000 and closes the
                        // dialog.
                        if (now - 1000 >= getLastTapTime(lastTapTimeRef)) {
                            showDialog.value = Pair(false, null)
                            setLastTapTime(lastTapTimeRef, now)
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This re-reads the item from the state rather than using item, and the early
                // return above keeps it non-null within this composition.
                UrlImage(
                    url = showDialog.value.second!!.uri,
                    modifier = Modifier.fillMaxSize(),
                    error = painterResource(id = R.drawable.ic_loading_error),
                    placeholder = painterResource(id = R.drawable.ic_wait_loading),
                    scale = ContentScale.Fit,
                )
            }
        } else {
            // Every item that isImage rejects takes the video path, whatever its actual type.
            showVideo(item)
        }
    }
}

/** 更新错误状态 */
private fun updateErrorState(state: MutableState<Boolean>, isError: Boolean) {
    setStateValue(state, isError)
}

@OptIn(UnstableApi::class)
@Composable
fun VideoPlay(mediaItem: MediaItem) {
    // The flag is remembered at this call site, so it survives recomposition but starts false
    // again whenever VideoPlay re-enters composition.
    val playError = remember { mutableStateOf(false) }
    Box(
        Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.4f))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 构建视频项
        val item = MediaItems.createItems(mediaItem.url, mediaItem.uri)
        // Sets control
        val control = PlayerControllerConfig.Default.copy(
            showSubtitleButton = false,
            showForwardIncrementButton = false,
            showBackwardIncrementButton = false,
            showBackTrackButton = false,
            showNextTrackButton = false,
            showRepeatModeButton = false,
            showFullScreenButton = false,
            controllerShowTimeMilliSeconds = 1000,
        )
        // The controller shows only its basic buttons and hides after 1000 ms. The player follows
        // the lifecycle, autoplays, repeats the one item, and leaves picture-in-picture and audio
        // focus off. playerInstance runs with the ExoPlayer as receiver, which is how the listener
        // gets attached.
        VideoPlayer(
            mediaItems = item,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            handleLifecycle = true,
            autoPlay = true,  // 是否自动播放
            usePlayerController = true,  // 是否显示控制条
            controllerConfig = control,
            repeatMode = RepeatMode.ONE,
            enablePip = false,
            enablePipWhenBackPressed = false,
            handleAudioFocus = false,
            playerInstance = { // 设置侦听器
                attachPlaybackListener(playError, this)
            }
        )
        // 如果播放发生错误，显示错误文本
        if (isPlayError(playError)) {
            // It is drawn after the player in the same Box, so it sits on top, and the bottom
            // padding lifts the centered text 72 dp above the middle.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 72.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.video_loading_failed),
                    color = Color.White,
                )
            }
        }
    }
}

@Composable
fun showVideo(mediaItem: MediaItem) {
    VideoPlay(mediaItem)
}

/**
 * The listener reaches the flag only through this single writer, via updateErrorState.
 */
private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPlayError(playerError: MutableState<Boolean>): Boolean {
    return playerError.value
}
