/*
 * Displays a map bitmap that the user taps to mark a work area, with a top bar whose save button
 * asks the view model to upload the reference point. All display data comes from one UI state in
 * SelectAreaWorkViewModel: the loading flag, the map config and the edited bitmap. Taps go back to
 * the model through clickMap, and any redrawn bitmap returns through that same state. The image is
 * sized from the config, so tap positions are in the displayed image's space.
 */
package com.galvidor.common.map.selectarea

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.MyButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.click
import com.galvidor.navigation.RouteNavigatorImpl

@Composable
fun SelectAreaWorkScreen(
    model: SelectAreaWorkViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are drawn only when the screen resumes.
    val state by model.uiState.collectAsStateWithLifecycle()

    ScreenScaffold(
        isLoading = state.isLoading,
        topBar = {
            CommonTopBar(
                title = stringResource(R.string.select_area),
                onBack = {
                    RouteNavigatorImpl.popBackStack()
                },
                actions = {
                    MyButton(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.white),
                            contentColor = colorResource(R.color.FFFF8730),
                        ),
                        onClick = {
                            model.uploadReferencePoint()
                        },
                    ) {
                        Text(
                            text = stringResource(R.string.save),
                            fontSize = 16.sp,
                        )
                    }
                }
            )
        },
    ) {
        Box(
            modifier = Modifier.click {},
            contentAlignment = Alignment.TopStart,
        ) {
            // Nothing is drawn until both mapConfigFile and editMap are non-null, so the box stays
            // empty while either is missing, for example during loading.
            state.mapConfigFile?.let { data ->
                state.editMap?.let { bitmap ->
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(width = data.imageDisplayWidthDp().dp)
                            .height(data.imageDisplayHeightDp().dp)
                            .pointerInput(Unit) {
                                // Keyed on Unit, this detector is set up once and is not restarted
                                // when the bitmap or size changes; the offset it reports is in
                                // pixels from the image's top-left corner, not in dp.
                                detectTapGestures(
                                    onTap = {
                                        // 拿到点击的坐标
                                        model.clickMap(it)
                                    }
                                )
                            },
                    )
                }
            }
        }
    }
}
