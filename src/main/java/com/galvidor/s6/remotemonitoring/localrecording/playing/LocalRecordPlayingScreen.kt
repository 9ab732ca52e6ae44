/*
 * Plays a local recording inside a Compose screen. The view model's state flow is read as Compose
 * state, so any change to it recomposes the screen. A FrameLayout made by AndroidView is handed to
 * the model's startPlayback as the play window. The buttons call back into the model for speed and
 * audio. When the screen leaves composition, the player is torn down.
 */
package com.galvidor.s6.remotemonitoring.localrecording.playing

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.LocalRecordBean
import com.galvidor.componts.DebouncedIconButton
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TitleBar
import com.galvidor.utils.LogUtils
import kotlinx.coroutines.flow.update

@Composable
fun LocalRecordPlayingScreen(
    model: LocalRecordPlayViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // value read later can lag until the screen is visible again.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so the release runs once, when this screen leaves composition. uiState.value
    // is read at that moment, so the latest player is released. The stream is stopped before the
    // play window is uninitialised, and the player is marked idle again, so a screen made anew (a
    // rotation keeps the view model) sets it up again. Any exception is only logged, so leaving the
    // screen continues.
    DisposableEffect(Unit) {
        onDispose {
            // 在 Compose 被销毁时释放视频流
            try {
                uiState.value.player.stopRecordStream(true)
                uiState.value.player.uninitPlayWindow()
                model.uiState.update { it.copy(isIdle = true) }
            } catch (e: Exception) {
                LogUtils.errorWithTag("jdoe", "Error releasing video stream: ${e.message}")
            }
        }
    }

    ScreenScaffold(
        topBar = { TitleBar(title = stringResource(R.string.my_local_recording)) },
        content = { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().background(Color.White),
            ) {
                // The last two arguments are positional and match the order changeSpeed, then
                // changeVoiceStatus. Swapping them would bind the speed button to toggleAudio.
                PlayingContent(
                    bean = uiState.value.localRecord,
                    isVoiceOn = uiState.value.audioOn,
                    speed = uiState.value.playSpeed,
                    getInitWindow = model::startPlayback,
                    model::changePlaySpeed,
                    model::toggleAudio
                )
            }
        }
    )
}

/**
 * Holds no state of its own. It draws only from the values passed in and reports clicks through
 * the three callbacks, so every visible change must come back through the model's state.
 */
@Composable
private fun PlayingContent(
    bean: LocalRecordBean,
    isVoiceOn: Boolean,
    speed: Int,
    getInitWindow: (FrameLayout) -> Unit,
    changeSpeed: () -> Unit,
    changeVoiceStatus: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The factory builds the FrameLayout once. The update block runs after that and can run
        // again on later recompositions, so startPlayback may receive the same layout more than
        // once and must tolerate repeated calls.
        AndroidView(
            factory = { context ->
                FrameLayout(context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(Color.Black),
            update = { layout ->
                getInitWindow.invoke(layout)
            }
        )
        // The bar is a fixed 60dp tall, with the recording times pinned to the start edge and the
        // controls pinned to the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(colorResource(R.color.FF242424))
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
            ) {
                // Both times are shown exactly as the bean holds them, with no formatting here.
                Text(text = bean.beginTime, color = Color.White, fontSize = 13.sp)
                Spacer(modifier = Modifier.height(2.dp))
                Text(text = bean.endTime, color = Color.White, fontSize = 13.sp)
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
            ) {
                MyTextButton(
                    onClick = { changeSpeed() }
                ) {
                    // The label shows the play speed, for example "X4".
                    Text(text = "X$speed", color = Color.White, fontSize = 16.sp)
                }
                Spacer(modifier = Modifier.width(16.dp))
                DebouncedIconButton(
                    onClick = { changeVoiceStatus() }
                ) {
                    // The icon is picked from isVoiceOn alone, so it changes only after the
                    // model's state flips, not at the moment of the click.
                    Image(
                        painter = painterResource(if (isVoiceOn) R.mipmap.ic_video_voice_open else R.mipmap.ic_video_voice_close),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    }
}
