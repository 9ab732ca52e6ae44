/*
 * Draws the black camera control row: a flash toggle, a capture button and a camera-switch button,
 * all reading from and calling into one CameraController. The capture button turns gestures into
 * actions: a tap takes a photo unless the type is VIDEO, and a long press starts recording unless
 * the type is IMAGE, asking for audio permission first if it is missing. Releasing the finger
 * stops any recording in progress. While recording, the button becomes a ring whose arc is filled
 * according to recordingProgress.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.galvidor.bean.VisualMediaType

/**
 * 控件栏
 */
@Composable
fun ControlBar(state: CameraController) {
    // On the front camera the flash button is hidden with alpha 0 and disabled rather than
    // removed, so it keeps its slot and SpaceEvenly does not move the other two buttons.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)
            .padding(vertical = 30.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 闪光灯开关
        IconButton(
            onClick = { state.toggleFlash() },
            modifier = Modifier.alpha(if (state.isFrontCamera()) 0f else 1f),
            enabled = !state.isFrontCamera(),
        ) {
            // The icon shows the current isFlashEnabled value, so it updates after toggleFlash
            // changes it.
            Icon(
                imageVector = if (state.isFlashEnabled) flashOn else flashOff,
                contentDescription = "开关闪光灯",
                tint = Color.White,
            )
        }

        // 拍照按钮
        CaptureButton(state)
        // Switching cameras is blocked while isRecording is true.
        IconButton(
            onClick = { state.switchCamera() },
            enabled = !state.isRecording,
            content = CameraComposables.cameraSwitchContent,
        )
    }
}

/**
 * 拍照/录像按钮：点击拍照，长按录像
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CaptureButton(
    state: CameraController,
) {
    // The permission state is remembered across recompositions, so the long-press handler can
    // check and request RECORD_AUDIO.
    val audioPermissionState = rememberPermissionState("android.permission.RECORD_AUDIO")
    Box(
        modifier = Modifier
            .size(100.dp)
            .pointerInput(Unit) {
                // Keyed on Unit, this gesture block is set up once and keeps the state and
                // permission objects from the first composition. onPress runs on every press,
                // before a tap or long press is recognised.
                detectTapGestures(
                    onTap = {
                        if (state.type != VisualMediaType.VIDEO) {
                            state.takePhoto(null)
                        }
                    },
                    onLongPress = {
                        if (state.type != VisualMediaType.IMAGE) {
                            // Without permission the handler only launches the request and does
                            // not record, so the user has to long-press again after granting it.
                            if (audioPermissionState.status.isGranted) {
                                state.startRecording(null)
                            } else {
                                audioPermissionState.launchPermissionRequest()
                            }
                        }
                    },
                    onPress = {
                        awaitRelease()
                        if (state.isRecording) {
                            // awaitRelease suspends until the finger lifts, so a recording started
                            // by a long press stops on release. After a plain tap isRecording is
                            // false and nothing happens.
                            state.stopRecording()
                        }
                    },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // 外层圆环
        if (!state.isRecording) {
            // Idle look: an 80dp white outline with a filled white disc inset 8dp inside it.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .border(2.dp, Color.White, CircleShape)
                    .padding(8.dp)
                    .background(Color.White, CircleShape),
            )
        } else {
            // Both colors are read here because MaterialTheme.colorScheme can only be read during
            // composition, not inside the drawBehind lambda.
            val color = Color.LightGray
            val primaryColor = MaterialTheme.colorScheme.primary
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .drawBehind { drawRecordProgress(color, primaryColor, state, this) },
                contentAlignment = Alignment.Center,
            ) {
                // A small 30dp white dot sits in the centre while recording.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .background(Color.White, CircleShape),
                )
            }
        }
    }
}

/**
 * Draws a full grey track and then the progress arc over it, both with the same stroke width.
 */
private fun drawRecordProgress(
    color: Color,
    arcColor: Color,
    state: CameraController,
    drawScope: DrawScope,
) {
    // Converting dp to pixels needs a Density, which the DrawScope supplies.
    val strokeWidth = with(drawScope) { 6.dp.toPx() }
    // The radius is half the width, so on the 100dp box the track spans the whole box. drawArc
    // uses the same full bounds by default, so the arc lies exactly on this track.
    drawScope.drawCircle(
        color = color,
        radius = drawScope.size.width / 2,
        style = Stroke(width = strokeWidth),
    )
    // The arc starts at 12 o'clock (-90°) and sweeps clockwise by the fraction in recordingProgress; for
    // example, 0.25 gives 90°, a quarter ring.
    drawScope.drawArc(
        color = arcColor,
        startAngle = -90f,
        sweepAngle = 360 * state.recordingProgress,
        useCenter = false,
        style = Stroke(width = strokeWidth),
    )
}
