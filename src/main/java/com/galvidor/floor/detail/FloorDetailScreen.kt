/*
 * Shows one floor's map: a zoomable map image with area, point, virtual wall, clean box and
 * selected line layers drawn over it, plus two buttons that open a line list view or add a
 * district clean box. FloorDetailScreen reads the view model's state and, based on a saved flag,
 * shows either the line list view or the map scaffold. FloorMapWithLoading swaps the layers for a
 * placeholder when the image fails to load, and FloorMapLayers stacks the drawing composables. Map
 * edits go to the view model through callbacks, so these composables keep only view-local flags.
 */
package com.galvidor.floor.detail

import android.graphics.Region
import android.util.Size
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.galvidor.base.R
import com.galvidor.bean.EditBoxBean
import com.galvidor.componts.MyTextButton
import com.galvidor.componts.EmptyMapPlaceholder
import com.galvidor.componts.HomeMergeItem
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.selectLine.lineList
import com.galvidor.componts.zoomGesture
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dpToPx
import com.galvidor.view.DrawArea
import com.galvidor.view.DrawCleanBox
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.drawMapLines
import com.galvidor.view.drawVirtualWall

/**
 * Both views share one view model, and the back key leaves the line view before it leaves the
 * screen.
 */
@Composable
fun FloorDetailScreen(
    navHostController: NavHostController,
    model: FloorDetailViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps this flag across configuration changes, so a rotation stays in the
    // line view.
    var goFixedLineScreen by rememberSaveable { mutableStateOf(false) }
    // It is rewritten on every recomposition of the line view, so it holds the time of the latest
    // such pass, not of entry. Back then passes it to model.unselectLinesAfter.
    var updateValueTag by remember { mutableLongStateOf(0) }
    // 获取 Context
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // On the first press in the line view, back returns to the map. Otherwise it clears
    // "MultiFloor" in the previous entry's saved state and then pops.
    BackHandler {
        if (goFixedLineScreen) {
            goFixedLineScreen = false
            model.unselectLinesAfter(updateValueTag)
        } else {
            // With no previous entry, the safe calls skip the write and the screen still navigates
            // back.
            navHostController.previousBackStackEntry?.savedStateHandle?.set("MultiFloor", null)
            RouteNavigatorImpl.navigateBack()
        }
    }
    // The line view needs a loaded map config with a non-zero id. While the id is 0 the flag can
    // stay true, but the map scaffold is shown instead.
    if (goFixedLineScreen && uiState.mapConfigFile.id != 0L) {
        updateValueTag = System.currentTimeMillis()
        // zoom is mapHeight times scale, so a height of 400 at scale 1.5 gives 600.
        // onReLocateClick only clears the flag and skips unselectLinesAfter, unlike back.
        lineList(
            zoom = uiState.mapConfigFile.mapHeight * uiState.mapConfigFile.scale,
            mapLineList = uiState.lineList,
            mapUrl = uiState.mapListItem.url,
            origMapSize = Size(
                uiState.mapConfigFile.mapWidth,
                uiState.mapConfigFile.mapHeight
            ),
            onReLocateClick = {
                goFixedLineScreen = false
            },
            toFixedLineDetail = { model.updateLine(it) })
    } else {
        ScreenScaffold(
            topBar = {
                ActionTitleBar(
                    onClick = {
                        navHostController.previousBackStackEntry?.savedStateHandle?.set("MultiFloor", null)
                        RouteNavigatorImpl.navigateBack()
                    },
                    title = "${uiState.mapListItem.floornum}F:${uiState.mapListItem.mapName}",
                    content = {
                        MyTextButton(onClick = { model.makeSureSelectedArea(navHostController) }) {
                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                        }
                    }
                )
            },
            isLoading = uiState.isLoading,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawing events map to the model as follows: region lists with their
                    // coordinates, area taps, clean box time changes to deleteBox, box taps to
                    // updateBox and pinch scale to setScale.
                    FloorMapWithLoading(
                        modifier = Modifier.align(Alignment.TopCenter),
                        uiState = uiState,
                        addRegions = { it1, it2 ->
                            model.updateRegionList(it1, it2)
                        },
                        clickArea = { offset, _ ->
                            model.clickAreaInfo(offset)
                        },
                        onScaleChange = { updateTime ->
                            model.deleteBox(updateTime)
                        },
                        onEditBoxSelected = {
                            model.updateBox(it)
                        },
                        onMapScaleChanged = { scale: Float ->
                            model.setScale(scale)
                        }
                    )
                    FloorActionButtons(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 150.dp),
                        onFixedLine = { goFixedLineScreen = true },
                        onDistrict = {
                            val width = context.dpToPx(configuration.screenWidthDp / 2F)
                            val height = context.dpToPx(configuration.screenHeightDp / 2F)
                            model.addEditBox(Offset(width, height))
                        }
                    )
                }
            }
        )
    }
}

@Composable
private fun FloorMapWithLoading(
    modifier: Modifier = Modifier,
    uiState: FloorDetailUiState,
    addRegions: (List<Region>, LayoutCoordinates) -> Unit,
    clickArea: (androidx.compose.ui.geometry.Offset, LayoutCoordinates) -> Unit,
    onScaleChange: (Long) -> Unit = {},
    onEditBoxSelected: (EditBoxBean) -> Unit = {},
    onMapScaleChanged: (Float) -> Unit = {}
) {
    // Keyed on the url and updated on every load result, so the layers show again after a
    // successful load.
    var showLoadingError by remember(uiState.mapListItem.url) { mutableStateOf(false) }

    // zoomGesture reports only the scale; its other two values are dropped.
    Box(
        modifier = modifier
            .fillMaxSize()
            .zoomGesture { scale, _, _ -> onMapScaleChanged(scale) }
    ) {
        // The image's load result decides whether the layers or the placeholder are shown.
        RemoteImage(
            url = uiState.mapListItem.url,
            modifier = Modifier.fillMaxSize(),
            onStateChanged = { isSuccess ->
                showLoadingError = !isSuccess
            }
        )
        if (!showLoadingError) {
            // The layers are sized to the image display dimensions from the map config and centred
            // in the box.
            FloorMapLayers(
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(uiState.mapConfigFile.imageDisplayHeightDp().dp)
                    .width(uiState.mapConfigFile.imageDisplayWidthDp().dp),
                uiState = uiState,
                addRegions = addRegions,
                clickArea = clickArea,
                onScaleChange = onScaleChange,
                onEditBoxSelected = onEditBoxSelected
            )
        }
    }
    // The placeholder is a sibling placed after the box. It reuses the caller's modifier and adds
    // top padding.
    if (showLoadingError) {
        EmptyMapPlaceholder(
            modifier = modifier
                .fillMaxSize()
                .padding(top = 60.dp)
        )
    }
}

/**
 * Every layer gets the same modifier, so all share bounds. Each later call paints over the earlier
 * ones, ending with the selected lines on top.
 */
@Composable
fun FloorMapLayers(
    modifier: Modifier = Modifier,
    uiState: FloorDetailUiState,
    addRegions: (List<Region>, LayoutCoordinates) -> Unit,
    clickArea: (androidx.compose.ui.geometry.Offset, LayoutCoordinates) -> Unit = { _, _ -> },
    onScaleChange: (Long) -> Unit = {},
    onEditBoxSelected: (EditBoxBean) -> Unit = {}
) {
    // Points, the virtual wall and clean boxes use a scale floored at 1, so 0.5 becomes 1 and 2
    // stays 2. Areas and lines take the raw scale. The floored value is recomputed only when the
    // scale changes.
    val scaleToScreen by remember(uiState.mapConfigFile.scale) {
        mutableFloatStateOf(uiState.mapConfigFile.scale.coerceAtLeast(1f))
    }
    DrawArea(
        modifier = modifier,
        areaList = uiState.areaDataFlow.areaInfoList,
        scale = uiState.mapConfigFile.scale,
        onRegions = { regions, coordinates -> coordinates?.let { addRegions(regions, it) } },
        clickArea = { offset, LayoutCoordinates ->
            LayoutCoordinates?.let { clickArea(offset, it) }
        }
    )
    DrawMapPoints(
        modifier,
        uiState.mapPointList,
        scaleToScreen
    )

    // 虚拟墙
    drawVirtualWall(
        modifier = modifier,
        wallBean = uiState.virtualWall,
        scale = scaleToScreen
    )

    // 清扫框
    DrawCleanBox(
        modifier = modifier,
        cleanBeanList = uiState.cleanEditFlow.editBoxList,
        scale = scaleToScreen,
        onTimeChange = onScaleChange,
        onBeanClick = onEditBoxSelected
    )
    // 定时清扫（最上层）
    drawMapLines(
        modifier = modifier,
        mapLineList = uiState.lineList.filter { it -> it.isSelected },
        scale = uiState.mapConfigFile.scale,
    )
}

/**
 * Two action items sit in a column with a 16 dp gap. The caller positions the column at the bottom
 * end.
 */
@Composable
private fun FloorActionButtons(
    modifier: Modifier = Modifier,
    onFixedLine: () -> Unit = {},
    onDistrict: () -> Unit = {}
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HomeMergeItem(
            iconRes = R.drawable.ic_fixed_line,
            label = stringResource(R.string.fixed_line),
            onClick = onFixedLine
        )
        Spacer(modifier = Modifier.height(16.dp))
        HomeMergeItem(
            iconRes = R.drawable.icon_zone_clean,
            label = stringResource(R.string.district_cleaning),
            onClick = {
                onDistrict()

            }
        )
    }
}
