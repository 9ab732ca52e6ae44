/*
 * Shows a grid of four camera feeds (front, back, left, right) and, when manual control is
 * allowed, a circular joystick for movement. RemoteMonitoringScreen collects the view model's UI
 * state and passes it down to CameraGrid, which picks each tile's CameraInfo and CameraView by
 * place. Each CameraTile hosts a native FrameLayout that it hands back to the view model through
 * getInitWindow, then overlays either a status message or play and full-screen buttons. User
 * actions travel back up as callbacks that call view model methods. MoveControlPad hands drag
 * handling to JoystickPointerInput, which moves two Animatables that offset the thumb and reports
 * motion through moveControl.
 */
package com.galvidor.remotemonitoring

import android.widget.FrameLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.CameraInfo
import com.galvidor.bean.CameraPlace
import com.galvidor.componts.DebouncedIconButton
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.s6.remotemonitoring.JoystickPointerInput

@Composable
fun RemoteMonitoringScreen(model: RemoteMonitoringViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen shows the last state it received and picks up the latest one on resume.
    val state by model.uiState.collectAsStateWithLifecycle()

    DisposableEffect(Unit) {
        onDispose {
        }
    }
    val loading = state.isLoading

    ScreenScaffold(
        topBar = RemoteMonitoringComposables.topBarContent,
        isLoading = loading,
    ) { contentPadding ->
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A tile's "local video" tap goes to openCameraIfNormal, and its full-screen tap
                // goes to openCamera. getInitWindow binds each tile's FrameLayout to its place
                // through bindFrameLayout.
                CameraGrid(
                    cameraStatus = state.cameraStatus,
                    cameraList = state.cameraInfoList,
                    cameraViews = state.cameraViews,
                    toLocalVideo = { cameraPlace ->
                        model.openCameraIfNormal(cameraPlace)
                    },
                    toFullVideoScreen = {
                        model.openCamera(it)
                    },
                    onPlay = { place ->
                        model.startRealPlay(place)
                    },
                    getInitWindow = { fl, place ->
                        model.bindFrameLayout(fl, place)
                    },
                )

                Spacer(Modifier.height(42.dp))

                // 动控
                if (state.canManualControl) {
                    // The pad exists only while canManualControl is true. When the flag turns
                    // false, the pad leaves composition and its remembered Animatables and
                    // coroutine scope are discarded, so the thumb starts centered again the next
                    // time it appears.
                    MoveControlPad(
                        moveControl = { left, right, top ->
                            model.moveControl(left, right, top)
                        },
                        cancelMove = {
                            model.cancelMoveJob()
                        },
                    )
                }
            }
    }
}

@Composable
fun MoveControlPad(moveControl: (Float, Float, Float) -> Unit, cancelMove: () -> Unit) {
    // baseRadius is used as the pad's full size and is also passed as circleSize to the drag
    // detector, so the drawn circle and the drag limits share one dimension.
    val baseRadius = 212.dp
    val thumbRadius = 64.dp
    val strokeColor = colorResource(R.color.FFFAFAFA)

    // 摇杆中心坐标
    val stickPosX = remember { Animatable(0f) }
    // Both Animatables hold the thumb's offset in pixels from the pad's center. They start at 0,
    // which leaves the thumb centered.
    val stickPosY = remember { Animatable(0f) }
    // The scope is tied to this composition and is handed to the drag detector so it can launch
    // animations on the Animatables.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .size(baseRadius)
            .background(colorResource(R.color.E6FFFFFF), shape = CircleShape)
            .border(
                width = 2.dp,
                shape = CircleShape,
                color = colorResource(R.color.FFF2F2F2),
            )
            .pointerInput(Unit) {
                // Because the key is Unit, this gesture block starts once and keeps the
                // moveControl and cancelMove lambdas captured at that time. cancelMove is passed
                // as onCall.
                JoystickPointerInput.detectJoystickDrag(
                    inputScope = this,
                    onCall = cancelMove,
                    coroutineScope = coroutineScope,
                    xAnimatable = stickPosX,
                    yAnimatable = stickPosY,
                    circleSize = baseRadius,
                    currentOnMove = moveControl,
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // The four arrow images sit at the pad's edges. Each offset pushes its arrow 12dp inward:
        // positive for top and start, negative for bottom and end.
        Image(
            painterResource(R.mipmap.ic_control_up),
            "Up",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = 12.dp),
        )
        Image(
            painterResource(R.mipmap.ic_control_down),
            "Down",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -12.dp),
        )
        Image(
            painterResource(R.mipmap.ic_control_left),
            "Left",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = 12.dp),
        )
        Image(
            painterResource(R.mipmap.ic_control_right),
            "Right",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = (-12).dp),
        )
        // The ring is 155dp wide, centered by the Box's contentAlignment. Its radius is half the
        // canvas's smaller side, so 77.5dp, drawn with a 1dp stroke.
        Canvas(Modifier.size(155.dp)) {
            drawCircle(
                color = strokeColor,
                radius = size.minDimension / 2,
                center = center,
                style = Stroke(width = 1.dp.toPx(), cap = StrokeCap.Round),
            )
        }
        // The thumb is declared last so it draws above the arrows and ring. The offset lambda
        // reads the Animatables during placement, so dragging moves the thumb without recomposing,
        // and each value is truncated to whole pixels.
        Box(
            modifier = Modifier
                .size(thumbRadius)
                .offset { IntOffset(stickPosX.value.toInt(), stickPosY.value.toInt()) }
                .background(colorResource(R.color.FFF1F1F1), CircleShape)
                .border(
                    width = 1.dp,
                    shape = CircleShape,
                    color = colorResource(R.color.E6FFFFFF),
                ),
        )
    }
}

/**
 * Shown only for a usable camera. It places a 40dp full-screen button at the top end and, unless
 * the window is playing, a play button sized to fill the whole tile.
 */
@Composable
fun BoxScope.CameraOk(
    playWindowStatus: PlayState,
    toFullVideoScreen: () -> Unit,
    onPlayClick: () -> Unit = {},
) {
    // Both container and content colors are transparent, so the buttons add no tint over the
    // video.
    val iconColors = IconButtonDefaults.iconButtonColors().copy(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
    )
    DebouncedIconButton(
        onClick = {
            toFullVideoScreen()
        },
        modifier = Modifier
            .align(Alignment.TopEnd)
            .size(40.dp),
        colors = iconColors,
        content = RemoteMonitoringComposables.fullScreenIconContent,
    )

    // Any state other than isPlaying shows the play button. prepare never reaches this point,
    // because CameraTile shows the offline message for it instead.
    if (playWindowStatus != PlayState.isPlaying) {
        DebouncedIconButton(
            onClick = onPlayClick,
            modifier = Modifier
                .fillMaxSize(),
            colors = iconColors,
            content = RemoteMonitoringComposables.startButtonIconContent,
        )
    }
}

/**
 * Builds one tile: a 16:9 video area over a 40dp caption bar holding the place name and a local
 * video button.
 */
@Composable
fun CameraTile(
    modifier: Modifier = Modifier,
    cameraStatus: CameraStatus,
    info: CameraInfo?,
    cameraPlace: CameraPlace,
    playWindowStatus: PlayState,
    toFullVideoScreen: (CameraPlace) -> Unit,
    toLocalVideo: (CameraPlace) -> Unit,
    getInitWindow: (frameLayout: FrameLayout, cameraPlace: CameraPlace) -> Unit,
    onPlay: (CameraPlace) -> Unit = {},
) = Column(
    modifier
        .fillMaxWidth()
        .background(Color.Black),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
    ) {
        // The factory creates the FrameLayout once. update runs after creation and can run again
        // later, so getInitWindow may receive the same FrameLayout more than once.
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier = Modifier.fillMaxSize(),
            update = { fl ->
                getInitWindow(fl, cameraPlace)
            },
        )
        // Checks run in order: a non-normal screen-wide cameraStatus wins, then a missing info or
        // a prepare window, then an info status of "offline". Only then is CameraOk shown.
        // Example: status normal and info present but no CameraView for this place means the state
        // defaults to prepare, so the offline message appears.
        if (cameraStatus != CameraStatus.normal) {
            CameraLoadFail(cameraStatus)
        } else {
            if (info == null || playWindowStatus == PlayState.prepare) {
                CameraLoadFail(CameraStatus.offline)
            } else {
                if (info.status == "offline") {
                    CameraLoadFail(CameraStatus.offline)
                } else {
                    CameraOk(playWindowStatus = playWindowStatus, toFullVideoScreen = {
                        toFullVideoScreen(cameraPlace)
                    }, onPlayClick = { onPlay(cameraPlace) })
                }
            }
        }
    }

    Row(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(colorResource(R.color.FF242424))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // cameraPlace.des is a string resource id for the place's label.
        Text(
            stringResource(cameraPlace.des),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 13.sp,
        )
        // The weighted spacer takes the leftover width, pushing the local video button to the end
        // of the bar.
        Spacer(Modifier.weight(1f))
        DebouncedTextButton(
            onClick = {
                info?.let {
                    // The tap is ignored when there is no CameraInfo for this place.
                    toLocalVideo(cameraPlace)
                }
            },
            content = RemoteMonitoringComposables.localVideoButtonContent,
        )
    }
}

/**
 * Shows the offline icon above the text for cameraStatus.id, a string resource. The block is
 * aligned CenterStart at full width, so it ends up vertically centered and horizontally centered
 * in the video area.
 */
@Composable
fun BoxScope.CameraLoadFail(cameraStatus: CameraStatus) {
    Column(
        Modifier
            .fillMaxWidth()
            .align(Alignment.CenterStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(R.mipmap.ic_camera_offline),
            modifier = Modifier.size(40.dp),
            contentDescription = "",
        )
        Spacer(Modifier.height(6.dp))
        Text(
            stringResource(cameraStatus.id),
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 16.sp,
        )
    }
}

/**
 * Emits two rows of two equal-weight tiles, split by 1dp spacers, straight into the caller's
 * Column. Every tile gets the same screen-wide cameraStatus and the same callbacks.
 */
@Composable
fun CameraGrid(
    cameraStatus: CameraStatus,
    cameraList: List<CameraInfo>,
    cameraViews: List<CameraView>,
    toLocalVideo: (CameraPlace) -> Unit,
    toFullVideoScreen: (CameraPlace) -> Unit,
    getInitWindow: (FrameLayout, CameraPlace) -> Unit,
    onPlay: (CameraPlace) -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // indexOfFirst returns -1 when no camera matches, and getOrNull(-1) gives null, so a
        // missing camera yields a null info. If places repeat, the first match wins. Info is
        // matched by the string "front", while views are matched by the CameraPlace enum.
        val frontInfo = cameraList.getOrNull(cameraList.indexOfFirst { it.cameraPlace == "front" })
        val frontView = cameraViews.firstOrNull { v -> v.cameraPlace == CameraPlace.front }
        CameraTile(
            Modifier.weight(1f),
            cameraStatus,
            frontInfo,
            cameraPlace = CameraPlace.front,
            playWindowStatus = frontView?.playWindowStatus ?: PlayState.prepare,
            toLocalVideo = toLocalVideo,
            toFullVideoScreen = toFullVideoScreen,
            getInitWindow = getInitWindow,
            onPlay = onPlay,
        )
        Spacer(Modifier.width(1.dp))
        val backInfo = cameraList.getOrNull(cameraList.indexOfFirst { it.cameraPlace == "back" })
        val backView = cameraViews.firstOrNull { v -> v.cameraPlace == CameraPlace.back }

        CameraTile(
            Modifier.weight(1f),
            cameraStatus,
            backInfo,
            cameraPlace = CameraPlace.back,
            playWindowStatus = backView?.playWindowStatus ?: PlayState.prepare,
            toLocalVideo = toLocalVideo,
            toFullVideoScreen = toFullVideoScreen,
            getInitWindow = getInitWindow,
            onPlay = onPlay,
        )
    }
    // A 1dp gap separates the two rows, matching the 1dp gap between tiles within a row.
    Spacer(Modifier.height(1.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val leftInfo = cameraList.getOrNull(cameraList.indexOfFirst { it.cameraPlace == "left" })
        val leftView = cameraViews.firstOrNull { v -> v.cameraPlace == CameraPlace.left }

        CameraTile(
            Modifier.weight(1f),
            cameraStatus,
            leftInfo,
            cameraPlace = CameraPlace.left,
            playWindowStatus = leftView?.playWindowStatus ?: PlayState.prepare,
            toLocalVideo = toLocalVideo,
            toFullVideoScreen = toFullVideoScreen,
            getInitWindow = getInitWindow,
            onPlay = onPlay,
        )
        Spacer(Modifier.width(1.dp))
        val rightInfo = cameraList.getOrNull(cameraList.indexOfFirst { it.cameraPlace == "right" })
        val rightView = cameraViews.firstOrNull { v -> v.cameraPlace == CameraPlace.right }
        CameraTile(
            Modifier.weight(1f),
            cameraStatus,
            rightInfo,
            cameraPlace = CameraPlace.right,
            playWindowStatus = rightView?.playWindowStatus ?: PlayState.prepare,
            toLocalVideo = toLocalVideo,
            toFullVideoScreen = toFullVideoScreen,
            getInitWindow = getInitWindow,
            onPlay = onPlay,
        )
    }
}
