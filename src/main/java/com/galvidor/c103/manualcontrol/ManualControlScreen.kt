/*
 * Builds the manual control screen from a spray-level selector, speed controls and a directional
 * control pad, and connects them to ManualControlViewModel through ManualControlContent.
 * ManualControlContent collects the view model's uiState and passes plain values and lambdas down
 * to the stateless ManualControlScreen, which lays out SprayLevelSelector and DisinfectControls.
 * User actions travel back up only through those lambdas. LevelButton draws one selectable level.
 * F135OpenDoor is separate: it keeps its own remembered animation state and plays a frame-by-frame
 * hatch animation after calling its openDoor callback.
 */
package com.galvidor.c103.manualcontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.X221SprayLevel
import com.galvidor.c103.R as C103R
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.view.CenterSpeed
import com.galvidor.view.CircleControlView
import kotlinx.coroutines.delay

/**
 * Stateless layout: every value arrives as a parameter and every user action leaves through a
 * callback, so the caller owns all state. A null level shows the close icon but highlights no
 * selector button.
 */
@Composable
fun ManualControlScreen(
    level: X221SprayLevel?,
    linearSpeed: Float,
    angularSpeed: Float,
    updateLine: (Float) -> Unit,
    updateAngular: (Float) -> Unit,
    moveControl: (Int) -> Unit,
    cancelMove: () -> Unit,
    changeSprayLevel: (X221SprayLevel) -> Unit,
) {
    Box(
        Modifier.fillMaxSize()
    ) {

        // Drawn first, so the Column below is painted over it wherever the two overlap.
        Image(
            painter = painterResource((level ?: X221SprayLevel.close).iconRes),
            contentDescription = "", modifier = Modifier
                .align(
                    Alignment.TopCenter
                )
                .padding(top = 24.dp)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The two weighted children share the height left after the fixed 100dp selector and
            // 16dp gap in a 0.2 to 0.65 ratio; for example, with 850dp left, this spacer gets
            // 200dp and the controls get 650dp.
            Spacer(Modifier.weight(0.2f))


            SprayLevelSelector(
                Modifier
                    .height(100.dp), level, changeSprayLevel
            )

            Spacer(
                Modifier.height(16.dp),
            )

            DisinfectControls(
                Modifier.weight(0.65f),

                linearSpeed,
                angularSpeed,
                updateLine,
                updateAngular,
                moveControl,
                cancelMove
            )


        }
    }
}

@Composable
fun DisinfectControls(
    modifier: Modifier = Modifier,
    linearSpeed: Float,
    angularSpeed: Float,
    updateLine: (Float) -> Unit,
    updateAngular: (Float) -> Unit,
    moveControl: (Int) -> Unit,
    cancelMove: () -> Unit,
) {


    // Only the top corners are rounded, so the white panel forms a sheet at the bottom; the
    // incoming modifier carries the weight set by ManualControlScreen.
    Column(
        modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.white),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // Speed edits go straight to the callbacks, and this composable holds no copy, so a new
        // value is displayed only once the caller passes it back in.
        CenterSpeed(linearSpeed, angularSpeed, updateLine, updateAngular)
        Spacer(Modifier.height(24.dp))
        // moveControl and cancelMove are handed over unchanged; the Int direction code is not
        // interpreted here.
        CircleControlView(moveControl, cancelMove)
    }

}

@Composable
fun SprayLevelSelector(
    modifier: Modifier = Modifier,
    level: X221SprayLevel?,
    changeLevel: (X221SprayLevel) -> Unit
) {
    // Padding before the background leaves a 16dp margin outside the white card, and padding after
    // it insets the content 16dp inside the card.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // Fixed label text, not taken from string resources.
        alignedBodyText(text = "雾化")

        Spacer(Modifier.height(16.dp))

        Row(
            Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(colorResource(R.color.FFF6F6F6), RoundedCornerShape(12.dp)),

            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            // Four buttons with weight 0.25 each split the row into equal quarters; a button is
            // highlighted only when level equals its own value, so a null level highlights none.
            LevelButton(
                Modifier
                    .fillMaxHeight()
                    .weight(0.25f),
                level == X221SprayLevel.close,
                X221SprayLevel.close,
                changeLevel
            )


            LevelButton(
                Modifier
                    .fillMaxHeight()
                    .weight(0.25f),
                level == X221SprayLevel.weak,
                X221SprayLevel.weak,
                changeLevel
            )

            LevelButton(
                Modifier
                    .fillMaxHeight()
                    .weight(0.25f),
                level == X221SprayLevel.middle,
                X221SprayLevel.middle,
                changeLevel
            )

            LevelButton(
                Modifier
                    .fillMaxHeight()
                    .weight(0.25f),
                level == X221SprayLevel.strong,
                X221SprayLevel.strong,
                changeLevel
            )

        }


    }
}

/**
 * Entry point that joins the view model to the stateless screen; hiltViewModel supplies the
 * default instance.
 */
@Composable
fun ManualControlContent(
    model: ManualControlViewModel = hiltViewModel()
) {
    val viewModel = model
    // Collection pauses while the lifecycle is below started, and each new uiState recomposes this
    // function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isLoading = uiState.isLoading

    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.manual_control)) },
        content = {
            if (uiState.homeEquipmentBean.deviceType == "disinfect") {
                // The controls appear only when deviceType equals disinfect; for any other type
                // the scaffold content stays empty while the top bar and loading state still show.
                ManualControlScreen(
                    level = uiState.x221SprayLevel,
                    linearSpeed = uiState.maxLiner,
                    angularSpeed = uiState.angular,
                    updateLine = { line ->
                        viewModel.updateLinearSpeed(line)
                    },
                    updateAngular = { angle ->
                        viewModel.updateAngularSpeed(angle)
                    },
                    moveControl = { dir ->
                        viewModel.moveControl(dir)
                    },
                    cancelMove = {
                        viewModel.stopMoveJob()
                    },
                    changeSprayLevel = { level ->
                        viewModel.sendSprayLevel(level)
                    }
                )

            }
        },
        isLoading = isLoading
    )

}

/**
 * Selection only changes the colors; a click always reports this button's level, even when it is
 * already selected, and the caller decides what to do with it.
 */
@Composable
fun LevelButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    x221SprayLevel: X221SprayLevel,
    changeLevel: (X221SprayLevel) -> Unit
) {
    MyTextButton(
        modifier = modifier,
        onClick = {
            changeLevel(x221SprayLevel)
        },
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(
                if (selected) R.color.FFFF8730 else R.color.transparent
            ),
            contentColor = colorResource(if (selected) R.color.white else R.color.FF666666)
        )

    ) {
        Text(
            stringResource(x221SprayLevel.desContent), fontSize = 13.sp
        )
    }
}

/**
 * Plays the hatch animation locally; isClosed picks both the frame order and the button label, and
 * openDoor is called before the animation starts.
 */
@Composable
fun F135OpenDoor(
    isClosed: Boolean,
    openDoor: () -> Unit,

    ) {

    Box(
        modifier = Modifier
            .padding(horizontal = 54.dp, vertical = 16.dp)
            .fillMaxWidth()
            .aspectRatio(1.310f)
    ) {

        // Eight frames, remembered once so the list keeps its identity across recompositions.
        val frameList = remember {
            listOf(
                C103R.mipmap.f139_door_000,
                C103R.mipmap.f139_door_002,
                C103R.mipmap.f139_door_004,
                C103R.mipmap.f139_door_008,
                C103R.mipmap.f139_door_012,
                C103R.mipmap.f139_door_016,
                C103R.mipmap.f139_door_020,
                C103R.mipmap.f139_door_024,
            )
        }

        // Rebuilt whenever isClosed changes: closed plays the frames in listed order, otherwise in
        // reverse. currentFrame is not reset when this list changes.
        var currentFrameList by remember(isClosed) { mutableStateOf(if (isClosed) frameList else frameList.reversed()) }

        var isPlaying by remember { mutableStateOf(false) }

        // Starts at the last index, 7, so the final frame of the current order shows before any
        // animation runs.
        var currentFrame by remember { mutableIntStateOf(currentFrameList.lastIndex) }

        // Keyed on isPlaying: setting it to true starts this coroutine, and a change back to false
        // cancels it.
        LaunchedEffect(isPlaying) {
            if (!isPlaying) return@LaunchedEffect
            delay(100)
            while (true) {
                // Trace after a click: the frame starts at 0 and, after each 100ms step, advances
                // to 1, 2 and on up to 7. At 7 (lastIndex) isPlaying turns false and the loop
                // breaks, so a run takes about 800ms. The modulo by 8 wraps the index back to 0 if
                // it would pass the end.
                currentFrame = (currentFrame + 1) % frameList.size
                if (currentFrame == currentFrameList.lastIndex) {
                    isPlaying = false
                }

                if (!isPlaying) break
                delay(100)
            }
        }

        Image(
            painter = painterResource(currentFrameList[currentFrame]),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
        )


        GradientTextButton(
            Modifier
                .height(48.dp)
                .aspectRatio(3.30f)
                .align(Alignment.Center)
            ,
            {

                openDoor()
                // Resetting to 0 restarts the sequence; if an animation is already running,
                // isPlaying stays true, the effect is not relaunched, and the running loop simply
                // continues from 0.
                currentFrame = 0
                isPlaying = true

            },
            text = stringResource(if (isClosed) R.string.close_hatch else R.string.open_hatch)
        )

    }


}
