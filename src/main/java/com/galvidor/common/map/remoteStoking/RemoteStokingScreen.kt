/*
 * Renders the remote stoking screen from the view model's UI state: a map image with overlays for
 * saved and in-progress paths and the device position, bottom action buttons, and a success
 * dialog. RemoteStokingScreen collects uiState and hands its fields to MapCanvas and
 * StokingButtons, so every state change recomposes the whole tree. User actions flow back only
 * through view model calls: saveBitmap from the title bar, startStoking, resetStokingState and
 * restartStoking from the buttons, and resetEditState when the dialog is dismissed.
 */
package com.galvidor.common.map.remoteStoking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.StokingStatus
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TextLabelButton
import com.galvidor.componts.click
import com.galvidor.dialog.AppDialog
import com.galvidor.dialog.DialogAlignment
import com.galvidor.dialog.DialogConfig
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.view.currentPathCanvas
import com.galvidor.view.drawEquipTrail
import com.galvidor.view.savedPathsCanvas

@Composable
fun RemoteStokingScreen(viewModel: RemoteStokingViewModel = hiltViewModel()) {
    // Collection is lifecycle-aware, so new states are only collected while the lifecycle is at
    // least started, and each emitted state triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isLoadingState = uiState.isLoading
    // The title uses one string when deviceType equals "cleaning" and the other string for any
    // other value.
    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = {
                    RouteNavigatorImpl.popBackStack()
                },
                title = stringResource(if (uiState.deviceType == "cleaning") R.string.remote_stoking else R.string.remote_stoking_q120),
                content = {
                    val buttonColors = ButtonDefaults.buttonColors(
                        contentColor = colorResource(id = R.color.FFFF8730),
                        containerColor = colorResource(id = R.color.white),
                    )
                    DebouncedButton(
                        onClick = { viewModel.saveBitmap() },
                        colors = buttonColors,
                        content = {
                            Text(text = stringResource(R.string.save))
                        }
                    )
                },
            )
        },
        content = {
            Box(modifier = Modifier.background(colorResource(id = R.color.FFF2F2F2))) {
                // The map is the first child of the Box, so the buttons and dialog declared after
                // it draw on top of it.
                MapCanvas(
                    file = uiState.mapConfigFile,
                    editMap = uiState.mapItem.url,
                    savedPathList = uiState.savedPathData.pathListInfo,
                    currentPath = uiState.currentStokingData.pointInfoList,
                    lostLocation = uiState.lostLocation,
                    position = uiState.position,
                    productModel = uiState.productModel
                )
                // The finish button is wired to restartStoking and the revoke button to
                // resetStokingState, so the button labels do not match the view model method names
                // one to one.
                StokingButtons(
                    modifier = Modifier.align(Alignment.BottomStart),
                    status = uiState.stokingStatus,
                    onStart = { viewModel.startStoking() },
                    onRevoke = { viewModel.resetStokingState() },
                    onFinish = { viewModel.restartStoking() }
                )
                // The dialog stays in composition as long as updateMapSucc is true. Because
                // cancelable is false, the only exit path shown here is onDismissRequest, which
                // calls resetEditState.
                if (uiState.updateMapSucc) {
                    AppDialog(
                        cancelable = false,
                        config = DialogConfig(direction = DialogAlignment.CENTER),
                        onDismissRequest = {
                            viewModel.resetEditState()
                        },
                        content = {
                            UploadSuccessCard()
                        }
                    )
                }
            }
        },
        isLoading = isLoadingState
    )
}

@Composable
fun StokingButtons(
    modifier: Modifier = Modifier,
    status: StokingStatus = StokingStatus.Init,
    onStart: () -> Unit = {},
    onRevoke: () -> Unit = {},
    onFinish: () -> Unit = {}
) {
    // Starting at 1 means the first tap passes the one-second check at any real clock time.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp)
            // Consumes taps on the row without ripple, at most once per second
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp only advances once a full second has passed. Example: with
                // lastClickTime at 5000, a tap at 5800 gives 4800 < 5000 and is ignored, while a
                // tap at 6000 gives 5000 >= 5000 and is recorded. The handler does nothing else,
                // so taps on empty parts of the row stop there rather than reaching the map below.
                if (currentTimeMillis - 1000 >= lastClickTime) {
                    lastClickTime = currentTimeMillis
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only Init and Stoking produce content; any other status leaves the row empty.
        when (status) {
            // Without a weight modifier, the start button takes only its own width at the row's
            // start.
            StokingStatus.Init -> {
                GradientTextButton(onClick = onStart, text = stringResource(R.string.start))
            }

            // Both buttons carry weight 1f, so they split the width left after the 16dp spacer
            // equally.
            StokingStatus.Stoking -> {
                TextLabelButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.revoke),
                    onClick = onRevoke
                )

                Spacer(modifier = Modifier.width(16.dp))

                GradientTextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onFinish,
                    text = stringResource(R.string.finish)
                )
            }

        }
    }
}

@Composable
fun UploadSuccessCard() {
    // The padding is applied before the background, so the white rounded card is inset 64dp from
    // each side of the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 64.dp)
            .background(
                colorResource(
                    id = R.color.white
                ),
                RoundedCornerShape(12.dp)
            )
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_edit_check),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                tint = Color.Black
            )
            Text(text = stringResource(id = R.string.upload_success))
        }
    }
}

@Composable
fun MapCanvas(
    file: MapConfigFile,
    editMap: String,
    savedPathList: List<List<Offset>>,
    currentPath: List<Offset>,
    lostLocation: Int,
    position: Coordinate,
    productModel: String
) {
    // The stroke width is recomputed only when file.scale changes and is floored at 1, so a scale
    // of 0.5 becomes 1.0, while 2.5 stays 2.5.
    val scale by remember(file.scale) {
        mutableFloatStateOf(file.scale.coerceAtLeast(1.0f))
    }
    Box(modifier = Modifier.click {}, contentAlignment = Alignment.TopStart) {
        // All three overlays share this modifier, so they sit centered with the same size taken
        // from the file's display dimensions. It is rebuilt whenever file changes by equality.
        val boxSizeModifier by remember(file) {
            mutableStateOf(
                Modifier
                    .align(Alignment.Center)
                    .height(file.imageDisplayHeightDp().dp)
                    .width(file.imageDisplayWidthDp().dp)
            )
        }
        // The image fills the whole box, while the overlays keep the file-derived size, so the two
        // line up only when those dimensions match the image's drawn area.
        RemoteImage(
            editMap,
            modifier = Modifier
                .fillMaxSize()
        )
        // The saved paths are drawn before the current path, so the in-progress path appears above
        // them.
        savedPathsCanvas(
            modifier = boxSizeModifier,
            width = scale,
            savedPathData = savedPathList,
        )
        currentPathCanvas(
            modifier = boxSizeModifier,
            width = scale,
            currentPathData = currentPath,
        )
        // A lostLocation of -1 hides the device marker; any other value is passed as its status.
        // The marker receives the raw file.scale, not the floored stroke scale.
        if (lostLocation != -1) {
            drawEquipTrail(
                modifier = boxSizeModifier,
                position = position,
                scale = file.scale,
                status = lostLocation,
                productionModel = productModel
            )
        }
    }
}
