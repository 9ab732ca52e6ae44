/*
 * Shows a location screen with a map of device positions, a task control bar along the bottom and,
 * once hardware status has arrived, a status pill at the top. All content is read from one state
 * object collected from the Hilt-provided view model, so each state emission recomposes the
 * screen. The bottom bar only raises callbacks, and the screen turns them into view model calls
 * for standby and for pausing or resuming. The hardware stop flag decides whether the task counts
 * as paused, and that flag picks the label, icon and argument of the pause/continue button.
 */
package com.galvidor.a102.location

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.a102.osm.DrawMapView
import com.galvidor.base.R
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.StartCleanButton
import com.galvidor.utils.ConvertUtils

@Composable
fun LocationScreen(
    vm: A102LocationViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state and resume when it returns.
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = LocationComposables.currentLocationLambda,
        isLoading = uiState.isLoading
    ) {
        // Children of this Box are stacked in declaration order, so the bar and the status pill
        // declared after the map are drawn on top of it.
        Box(Modifier.fillMaxSize()) {
            // Until hardware status arrives, pointIndex falls back to -1 instead of a localization
            // status.
            DrawMapView(
                grayLanes = uiState.mapPointList,
                model = uiState.equipmentBean.curMapUrl,
                mapConfigFile = uiState.mapConfigFile,
                renderData = uiState.osmData,
                positions = uiState.serialBeanChanged.serialBeanList,
                pointIndex = uiState.hardwareBean?.status_localization ?: -1
            )
            // A missing hardware status counts as a stop flag of 0, so the bar shows the
            // not-paused state (pause icon, stop label) until status arrives. Any nonzero flag,
            // such as 1, switches it to continue.
            StopContinueBar(
                Modifier.align(Alignment.BottomCenter),
                (uiState.hardwareBean?.status_sw_stop ?: 0) != 0,
                { vm.sendCancel() },
            ) {
                // The argument is the paused flag the bar was built with, passed through
                // unchanged.
                vm.sendActionCmd(it)
            }

            uiState.hardwareBean?.let {
                // Padding before the background leaves a 16dp gap above the pill, while padding
                // after it falls inside the white rounded shape.
                Row(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 16.dp)
                        .wrapContentSize()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(vertical = 6.dp, horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(colorResource(R.color.FFFF4242), CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label is derived from both the work status and the charge status, and it
                    // is cut to a single line.
                    Text(
                        text = ConvertUtils.workStatusText(it.status_work, it.status_charge),
                        color = colorResource(R.color.black),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }


        }
    }
}

/**
 * The bar holds no state of its own. The paused flag decides which icon and label the right-hand
 * button shows, and it is handed back to controlTask on each click.
 */
@Composable
private fun StopContinueBar(
    modifier: Modifier = Modifier,
    paused: Boolean = false,
    toStandBy: () -> Unit,
    controlTask: (isStop: Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons have weight 1f, so they split the row width equally. Only this one has
        // start padding, which comes out of its own share.
        DebouncedTextButton(
            content = LocationComposables.statusStandbyLambda,
            onClick = toStandBy,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(start = 16.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults
                .buttonColors()
                .copy(containerColor = Color.White, contentColor = colorResource(R.color.FFFF8730)),
            border = BorderStroke(1.dp, colorResource(R.color.FFDEDEDE))
        )

        // When paused is true, the button shows the start-clean icon and the continue label. When
        // it is false, it shows the pause icon and the stop label.
        StartCleanButton(
            Modifier.weight(1f),
            { controlTask(paused) },
            if (paused) R.drawable.ic_start_clean else R.drawable.ic_pause,
            stringResource(if (paused) R.string.continue_ else R.string.stop)
        )
    }
}
