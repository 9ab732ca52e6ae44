/*
 * Shows one cleaning record, all of it taken from the view model's uiState. It draws a title row,
 * the map box, a floor switcher, three stats, a completion pie and a time pie, and an efficiency
 * popup. The map box stacks the map image, the virtual walls and a canvas with two polylines, all
 * using one modifier so they line up. The floor arrows call the view model's prevFloor and
 * nextFloor, and the screen then redraws from whatever state comes back. The only local state is
 * the flag that opens the popup.
 */
package com.galvidor.q120.task.recordNew

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chart.PieSlice
import com.galvidor.base.R
import com.galvidor.componts.LoadingContainer
import com.galvidor.componts.RemoteImage
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.view.drawVirtualWall

/**
 * 清扫记录详情 (Q120): the record's map with the areas it cleaned and the path it drove (floor by
 * floor for a multi-floor task), its cleaned area, time and efficiency, and two pies: how much of
 * the task was completed and how its time was spent.
 */
@Composable
fun RecordNewScreen(viewModel: RecordDetailViewModelQ120New = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so the screen stops redrawing from
    // updates it cannot show.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Uses remember, not rememberSaveable, so an open popup closes again after the activity is
    // recreated.
    val showEfficiency = remember { mutableStateOf(false) }
    // detailVo can be null, and every figure below then falls back to zero.
    val detail = state.taskDetail.detailVo
    LoadingContainer(isLoading = state.loading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
        ) {
            Row(modifier = Modifier.fillMaxWidth().height(50.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(50.dp).clickable { RouteNavigatorImpl.navigateTo() }, contentAlignment = Alignment.Center) {
                    RecordNewIcons.backIcon.invoke(currentComposer, 0)
                }
                // The title is the task's name, or the shown floor's mapName when that name is
                // empty.
                ComposableSingletons.composable(state.taskDetail.name.ifEmpty { state.displayItem.mapName })
            }
            // The floor shown: its map at 200 dp high, the cleaned areas' corners and the path.
            val config = state.mapConfigFile
            // The image, the virtual walls and the canvas all share this modifier, so they have
            // the same size and position. Canvas coordinates therefore land on the map image.
            val mapModifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(config.imageDisplayWidthDp().dp)
                .height(config.imageDisplayHeightDp().dp)
            // The map is centred inside a fixed 220 dp band. A map smaller than the band leaves a
            // margin, and the layers inside still line up with each other.
            Box(modifier = Modifier.fillMaxWidth().height(220.dp), contentAlignment = Alignment.Center) {
                RemoteImage(url = state.displayItem.mapUrl ?: "", modifier = mapModifier)
                // The walls get config.scale, while the canvas below uses the path points as pixel
                // coordinates just as they come.
                drawVirtualWall(mapModifier, state.virtualWall, config.scale)
                Canvas(modifier = mapModifier) {
                    // The orange cleaned-area outline is drawn first and the blue driven path
                    // second, so the path lies on top. A null currentPath draws nothing.
                    listOf(state.taskPathList to Color(255, 135, 48), (state.currentPath ?: emptyList()) to Color(59, 150, 255)).forEach { (points, color) ->
                        val path = Path()
                        // The first point opens the path and each later point adds a straight
                        // segment. The path is never closed, and an empty list leaves an empty
                        // Path.
                        points.forEachIndexed { index, point ->
                            if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
                        }
                        // The stroke width is 2 pixels, not dp, so the line looks thinner on
                        // denser screens.
                        drawPath(path, color, style = Stroke(width = 2f))
                    }
                }
            }
            // The switcher only shows when the task spans floors. The name in the middle is the
            // floor now shown.
            if (state.isMultiFloorEnabled) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = "<", modifier = Modifier.clickable { viewModel.prevFloor() }.padding(8.dp), fontSize = 16.sp)
                    Text(text = state.displayItem.mapName, fontSize = 14.sp, color = colorResource(R.color.FF333333))
                    Text(text = ">", modifier = Modifier.clickable { viewModel.nextFloor() }.padding(8.dp), fontSize = 16.sp)
                }
            }
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // With no detail this reads "0.0m²", because the fallback is the Float 0f.
                Stat(stringResource(R.string.cleaned_area), "${detail?.cleanArea ?: 0f}m²")
                // The time is in minutes; with no detail it reads "0min".
                Stat(stringResource(R.string.cleaned_time), "${detail?.cleanTime ?: 0}min")
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "${detail?.cleanRate ?: 0}m²/h", fontSize = 16.sp, color = colorResource(R.color.FF333333))
                    // Only the label and arrow open the popup, not the figure above them.
                    Row(modifier = Modifier.clickable { showEfficiency.value = true }, verticalAlignment = Alignment.CenterVertically) {
                        Text(text = stringResource(R.string.cleaning_efficiency), fontSize = 12.sp, color = colorResource(R.color.FF999999))
                        RecordNewIcons.arrowIcon.invoke(currentComposer, 0)
                    }
                }
            }
            Text(
                text = stringResource(R.string.completion_rate),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = 16.sp,
                color = colorResource(R.color.FF333333),
            )
            // The share of the task's area cleaned, the rest grey.
            val done = (detail?.cleanArea ?: 0f).coerceAtMost(state.taskDetail.area.coerceAtLeast(detail?.cleanArea ?: 0f))
            // Example: cleanArea 10 and area 25 give done = 10 and a grey slice of 15. With
            // cleanArea 30 and area 25, done = 30 and the grey slice is held at 0, so the pie is
            // all orange.
            TaskCompletionPieChart(
                modifier = Modifier.padding(16.dp).height(160.dp),
                dataSource = listOf(
                    PieSlice(done, Color(255, 135, 48), stringResource(R.string.has_cleaned)),
                    PieSlice((state.taskDetail.area - done).coerceAtLeast(0f), Color(230, 230, 230)),
                ),
            )
            Text(
                text = stringResource(R.string.cleaned_time_total),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = 16.sp,
                color = colorResource(R.color.FF333333),
            )
            // The three slices are cleaning, charging and other time in minutes. A missing field
            // counts as 0, so that slice is empty.
            TimeTaskPieChart(
                modifier = Modifier.padding(16.dp).height(160.dp),
                dataSource = listOf(
                    PieSlice((detail?.cleanTime ?: 0).toFloat(), Color(255, 135, 48), stringResource(R.string.cleaned_time)),
                    PieSlice((detail?.chargeTime ?: 0).toFloat(), Color(69, 109, 253), stringResource(R.string.status_charging)),
                    PieSlice((detail?.otherTime ?: 0).toFloat(), Color(30, 206, 160), stringResource(R.string.other)),
                ),
            )
        }
    }
    // The popup sits outside the LoadingContainer, so it can show while loading. Dismissing it
    // clears the flag.
    if (showEfficiency.value) {
        EfficiencyPopup(onDismissRequest = { showEfficiency.value = false })
    }
}

@Composable
private fun Stat(label: String, value: String) {
    // The value sits above its label, at 16 sp over 12 sp in grey.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value, fontSize = 16.sp, color = colorResource(R.color.FF333333))
        Text(text = label, fontSize = 12.sp, color = colorResource(R.color.FF999999))
    }
}
