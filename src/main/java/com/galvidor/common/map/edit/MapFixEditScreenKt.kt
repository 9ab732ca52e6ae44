/*
 * Builds the map-fixing screen: MapFixEditScreen collects the view model's uiState and passes its
 * fields into SceneArea, which layers the map image, saved paths, point markers and an edit
 * canvas, and into EditToolbar, which chooses the edit mode. Canvas gestures are forwarded to
 * movePoint, onPointHit, onPointLeave and onEraseMoveFinish. Toolbar buttons call changeEditType,
 * confirmEdit and revert. SceneArea keeps its own local state: the loaded bitmap, the current
 * touch position and the selected point index. EraseOverlay shows a MapEdit view only while both
 * the bitmap and a position exist. Three dialogs (delete popup, upload success, exit confirm) are
 * driven by uiState flags and a local exit flag.
 */
package com.galvidor.common.map.edit

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapEditType
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PathData
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.EditToolButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.pageBackground
import com.galvidor.dialog.AppDialog
import com.galvidor.dialog.ConfirmDialog
import com.galvidor.dialog.DialogConfig
import com.galvidor.dialog.DialogAlignment
import com.galvidor.dialog.showInlinePopup
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.dp2px
import com.galvidor.view.DrawMapPoints
import com.galvidor.view.EditMapCanvas
import com.galvidor.view.PathCanvas

/**
 * Bottom toolbar with a revert icon at the top left, a confirm icon at the top right and a row of
 * four tool buttons. The three drawing tools are enabled only in MapEditType.None, so once a tool
 * is active the others stay disabled until Exit sets the mode back to None. isCheck marks the
 * active tool. Revert and confirm each keep their own click timestamp, so throttling one does not
 * block the other.
 */
@Composable
private fun EditToolbar(
    modifier: Modifier = Modifier,
    mapEditType: MapEditType = MapEditType.None,
    onDrawingCleanRegionClick: () -> Unit = {},
    onDrawingBorderClick: () -> Unit = {},
    onErase: () -> Unit = {},
    onExit: () -> Unit = {},
    onSubmitCardMapData: () -> Unit = {},
    onRevert: () -> Unit = {}
) {
    // 连点控制
    var lastClickEditTime by remember { mutableLongStateOf(1L) }
    // 创建InteractionSource实例
    val sharedInteractionSource = remember { MutableInteractionSource() }
    // The clickable on the whole bar has no indication and calls no callback. It only consumes
    // taps so they do not fall through to the map canvas drawn underneath, and the timestamp it
    // updates is read nowhere else.
    Box(
        modifier
            .background(colorResource(R.color.white))
            .fillMaxWidth()
            .height(92.dp)
            .padding(bottom = 10.dp)
            // 拦截点击，不向下层地图传递
            .clickable(interactionSource = sharedInteractionSource, indication = null) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - 1000 >= lastClickEditTime) {
                    lastClickEditTime = currentTime
                }
            }
    ) {
        // 连点控制
        var lastClickRevertTime by remember { mutableLongStateOf(1L) }
        // The timestamp starts at 1L, so the first click always passes, because currentTime - 1000
        // >= 1 for any wall-clock time. For example, a click at t=5000 runs onRevert and stores
        // 5000. A click at t=5400 is ignored (4400 < 5000). A click at t=6000 runs again (5000 >=
        // 5000).
        val revertInteractionSource = remember { MutableInteractionSource() }
        // The Box's default alignment places this icon at the top start. Modifier order matters
        // here: the clickable area is the 32dp square, while padding(8.dp) after clickable shrinks
        // only the drawn icon to 16dp inside it.
        Image(
            painter = painterResource(id = R.drawable.ic_edit_revert),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(32.dp)
                .clickable(interactionSource = revertInteractionSource, indication = null) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - 1000 >= lastClickRevertTime) {
                        onRevert()
                        lastClickRevertTime = currentTime
                    }
                }
                .padding(8.dp)
        )
        // 连点控制
        var lastClickSubmitTime by remember { mutableLongStateOf(1L) }
        // Uses the same 1000 ms throttle as revert, with its own timestamp, so submitting is
        // unaffected by a recent revert tap.
        val submitInteractionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(id = R.drawable.ic_edit_check),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 16.dp)
                .size(32.dp)
                .clickable(interactionSource = submitInteractionSource, indication = null) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - 1000 >= lastClickSubmitTime) {
                        onSubmitCardMapData()
                        lastClickSubmitTime = currentTime
                    }
                }
                .padding(8.dp)
        )
        // Four buttons at weight 0.25 each share the width left after 56dp of side padding, which
        // keeps them clear of the two corner icons.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Selects the clean-area tool. Enabled only in None, and shown checked while the mode
            // is Clean.
            EditToolButton(
                modifier = Modifier.weight(0.25F),
                iconResId = R.drawable.ic_edit_map_clean_area,
                enable = mapEditType == MapEditType.None,
                desc = stringResource(R.string.clear_area),
                isCheck = mapEditType == MapEditType.Clean,
                onClick = { onDrawingCleanRegionClick() }
            )
            // Selects erase. While the mode is ERASE, every button in this row is disabled,
            // including Exit.
            EditToolButton(
                modifier = Modifier.weight(0.25F),
                iconResId = R.drawable.ic_map_edit_erase,
                enable = mapEditType == MapEditType.None,
                desc = stringResource(R.string.edit_erase),
                isCheck = mapEditType == MapEditType.ERASE,
                onClick = { onErase() }
            )
            // Selects border drawing. Shown checked while the mode is Border.
            EditToolButton(
                modifier = Modifier.weight(0.25F),
                iconResId = R.drawable.ic_edit_map_draw_border,
                enable = mapEditType == MapEditType.None,
                desc = stringResource(R.string.draw_boundaries),
                isCheck = mapEditType == MapEditType.Border,
                onClick = { onDrawingBorderClick() },
            )
            // Exit is enabled in every mode except ERASE. It has no checked state because it only
            // returns the mode to None.
            EditToolButton(
                modifier = Modifier.weight(0.25F),
                iconResId = R.drawable.ic_exit_edit_map,
                enable = mapEditType != MapEditType.ERASE,
                desc = stringResource(R.string.exit_edit),
                onClick = { onExit() }
            )
        }
    }
}

/**
 * Stacks the remote map image, saved path areas, point markers and the interactive EditMapCanvas
 * inside a page background. All layers after the image share one centred modifier sized from
 * mapConfigFile, so they overlay the same rectangle. Canvas callbacks update the local touch
 * position and forward events to the caller.
 */
@Composable
private fun SceneArea(
    mapConfigFile: MapConfigFile,
    mapUrl: String?,
    pathListInfo: List<PathData>,
    mapPointList: List<MapPointBean>,
    currentPath: Path,
    scale: Float,
    mapEditType: MapEditType,
    pointList: List<Offset>,
    onPointMoving: (Int, Offset) -> Unit = { _, _ -> },
    onPointLeave: () -> Unit = {},
    onPointHit: (Offset) -> Unit = {},
    onEraseMoveFinish: (Offset, LayoutCoordinates) -> Unit = { _, _ -> },
) {
    // Filled by RemoteImage's onBitmap once the image has loaded. Until then it stays null and
    // EraseOverlay is not composed.
    var mapImage by remember { mutableStateOf<Bitmap?>(null) }
    // Set on a tap and while a point is being moved, and cleared on point click, onAction and
    // onCallback. It is also fed back to the canvas as its offset, and its nullness decides
    // whether the overlay shows.
    var currentPosition by remember {
        mutableStateOf<Offset?>(null)
    }
    // Saved across configuration changes. The canvas reports the chosen index through onIndex and
    // reads it back as currentIndex, and the same index goes to the overlay as selectPointIndex.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    Box(Modifier.pageBackground()) {// 背景布局
        // 地图资源
        val imageModifier by remember(mapConfigFile) {
            mutableStateOf(
                Modifier.align(Alignment.Center).height(mapConfigFile.imageDisplayHeightDp().dp)//引用地图原始尺寸
                    .width(mapConfigFile.imageDisplayWidthDp().dp)//引用图片原始的尺寸；
            )
        }
        // With a null mapUrl nothing is drawn inside the background, including the edit canvas, so
        // no gesture callbacks can fire.
        mapUrl?.let {
            // Fills the whole Box rather than the config size. Its decoded bitmap is handed up
            // through onBitmap for the overlay.
            RemoteImage(
                it,
                Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(), onBitmap = { bitmap ->
                    mapImage = bitmap
                }
            )

            // 地图区域
            PathCanvas(
                imageModifier, pathListInfo
            )

            // 场景标记
            DrawMapPoints(
                imageModifier,
                mapPointList,
                mapConfigFile.scale.coerceAtLeast(1f),//引用地图原始尺寸
                true
            )
            // 擦除路径
            EditMapCanvas(
                modifier = imageModifier,
                radius = scale,
                type = mapEditType,
                pointList = pointList,
                onPointClick = { offset ->
                    currentPosition = null
                    onPointHit(offset)
                },
                onIndexOffset = { index, offset ->
                    currentPosition = offset
                    onPointMoving(index, offset)
                },
                circleRadius = mapConfigFile.scale,//引用地图原始尺寸
                margin = mapConfigFile.imageDisplayHeightPx(),//引用图片原始的尺寸；
                padding = mapConfigFile.imageDisplayWidthPx(),//引用图片原始的尺寸；
                onIndex = { selectedIndex = it },
                currentIndex = selectedIndex,
                onTap = { offset ->
                    currentPosition = offset
                    onPointHit(offset)
                },
                onAction = {
                    currentPosition = null
                    onPointLeave()
                },
                onCallback = {
                    currentPosition = null
                },
                path = currentPath,
                offset = currentPosition,
                onLayout = { offset, coordinates -> coordinates?.let { onEraseMoveFinish(offset, it) } },
            )
        }
    }
    // Composed outside the background Box, after it, so it draws above the whole scene. It needs a
    // loaded bitmap here and a non-null position inside EraseOverlay.
    mapImage?.let {
        EraseOverlay(
            mapImage = it,
            mapSize = IntSize(
                width = mapConfigFile.mapWidth,
                height = mapConfigFile.mapHeight
            ),
            position = currentPosition,
            erasePath = currentPath,
            scale = mapConfigFile.scale,
            pointList = pointList,
            mapEditType = mapEditType,
            historyPathDate = pathListInfo,
            selectedIndex = selectedIndex,
            scaleFactor = scale
        )
    }
}

/**
 * Shows MapEdit only while position is non-null, so in practice it appears during a tap or point
 * drag and disappears when SceneArea clears the position. The map size comes from mapWidth and
 * mapHeight, and scaleFactor is forwarded as borderWidth.
 */
@Composable
fun EraseOverlay(
    mapImage: Bitmap,
    mapSize: IntSize,
    position: Offset?,
    erasePath: Path,
    scale: Float,
    pointList: List<Offset>,
    mapEditType: MapEditType,
    historyPathDate: List<PathData>,
    selectedIndex: Int,
    scaleFactor: Float
) {
    // A null position composes nothing, which removes the MapEdit view entirely.
    position?.let {
        MapEdit(
            offset = it,
            imageSize = mapSize,
            imageBitmap = mapImage, erasePath = erasePath, mapEditType = mapEditType,
            pointList = pointList,
            historyPathDate = historyPathDate,
            scale = scale,
            selectPointIndex = selectedIndex,
            borderWidth = scaleFactor,
        )
    }
}

/**
 * White rounded card 100dp tall with a black check icon above the upload-success text, centred
 * within 64dp side margins.
 */
@Composable
internal fun UploadSuccessPanel() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp)
        .padding(horizontal = 64.dp)
        .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp))) {
        Column(modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                modifier = Modifier
                    .size(40.dp),
                painter = painterResource(id = R.drawable.ic_edit_check),
                contentDescription = "",
                tint = Color.Black
            )
            Text(text = stringResource(id =R.string.upload_success))
        }
    }
}

/**
 * Entry composable. It reads everything from uiState, and every user action goes through a view
 * model call, except the back and exit-confirm handling, which uses a local flag.
 */
@Composable
fun MapFixEditScreen(viewModel: MapFixEditViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED. Each new state recomposes the screen
    // with fresh values.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 上下文
    val context = LocalContext.current
    // 退出确认标记
    val exitConfirm = remember { mutableStateOf(false) }
    // Intercepts system back so it opens the exit check instead of leaving immediately. The top
    // bar's back arrow sets the same flag.
    BackHandler { exitConfirm.value = true }

    // isLoading comes from uiState, so the scaffold's loading indicator follows the view model.
    CommonScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            CommonTopBar(
                onBack = { exitConfirm.value = true },
                title = stringResource(R.string.fixed_the_map),
                actions = {
                    DebouncedButton(
                        onClick = { viewModel.uploadMap() },
                        colors = ButtonDefaults.buttonColors(
                            contentColor = colorResource(R.color.FFFF8730),
                            containerColor = colorResource(R.color.white)
                        )
                    ) {
                        // The Save action is a DebouncedButton that calls uploadMap. Success later
                        // surfaces through uiState.updateMapSucc.
                        Text(text = stringResource(R.string.save))
                    }
                }
            )
        },
        content = {
            //应用背景操作
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.FFF2F2F2))
            ) {
                // These locals just unpack uiState. pointChange holds the live point list and
                // current path, while savedPathData holds paths already saved.
                val pointList = uiState.pointChange.pointInfoList
                val config = uiState.mapConfigFile
                val erasePath = uiState.pointChange.currentPath
                val mapFile = uiState.mapItem
                val mapUrl = mapFile?.url
                val historyPathDate = uiState.savedPathData.pathListInfo
                val pointMapList = uiState.mapPointList
                val scale = uiState.scale
                val currentEditType = uiState.mapEditType

                // Each SceneArea callback maps one-to-one onto a view model method, so gesture
                // handling logic lives in the view model.
                SceneArea(
                    mapConfigFile = config,
                    mapUrl = mapUrl,
                    pathListInfo = historyPathDate,
                    mapPointList = pointMapList,
                    currentPath = erasePath,
                    scale = scale,
                    mapEditType = currentEditType,
                    pointList = pointList,
                    onPointMoving = { index, offset -> viewModel.movePoint(index, offset) },
                    onPointLeave = { viewModel.onPointLeave() },
                    onPointHit = { offset -> viewModel.onPointHit(offset) },
                    onEraseMoveFinish = { offset, coordinates ->
                        viewModel.onEraseMoveFinish(offset, coordinates)
                    },
                )

                // Composed after SceneArea, so it draws on top, and its blocking clickable takes
                // touches over the bottom 92dp of the map.
                EditToolbar(
                    modifier = Modifier.align(Alignment.BottomStart),
                    mapEditType = uiState.mapEditType,
                    onDrawingCleanRegionClick = { viewModel.changeEditType(MapEditType.Clean) },
                    onDrawingBorderClick = { viewModel.changeEditType(MapEditType.Border) },
                    onErase = { viewModel.changeEditType(MapEditType.ERASE) },
                    onExit = { viewModel.changeEditType(MapEditType.None) },
                    onSubmitCardMapData = { viewModel.confirmEdit() },
                    onRevert = { viewModel.revert() }
                )
                // 点位删除弹窗
                if (uiState.deletePointInfo.showPopWindow) {
                    // The popup appears only when the flag is set and a screen offset exists. It
                    // is raised 85dp above the touched point, converted to pixels with dp2px. Its
                    // single "delete" item calls deleteSelectedPoint regardless of the index
                    // passed.
                    uiState.deletePointInfo.screenOffset?.let { offset ->
                        showInlinePopup(
                            offset = Offset(
                                x = offset.x,
                                y = offset.y - dp2px(context, 85f)
                            ),
                            list = listOf(stringResource(R.string.delete)),
                            itemView = { Text(text = it) },
                            dismissPop = { viewModel.dismissPopWindow() },
                            onItemClick = { _, _ -> viewModel.deleteSelectedPoint() }
                        )
                    }
                }
                // 上传成功弹窗
                if (uiState.updateMapSucc) {
                    // cancelable is false, so only onDismissRequest, which calls
                    // dismissUploadSuccess, is wired to close it.
                    AppDialog(
                        cancelable = false,
                        config = DialogConfig(direction = DialogAlignment.CENTER),
                        onDismissRequest = { viewModel.dismissUploadSuccess() }
                    ) {
                        // Shown centred via DialogAlignment.CENTER.
                        UploadSuccessPanel()
                    }
                }
                // 退出确认弹窗
                if (exitConfirm.value) {
                    // Only the current path and the saved path list are checked, not the point
                    // list. For example, an empty current path plus zero saved paths counts as
                    // empty and skips the prompt.
                    val isEmptyData =
                            uiState.pointChange.currentPath.isEmpty &&
                            uiState.savedPathData.pathListInfo.isEmpty()
                    // LaunchedEffect(Unit) runs navigateBack once while this branch stays
                    // composed. Otherwise a ConfirmDialog asks first: dismissing it clears the
                    // flag, and confirming navigates back.
                    if (isEmptyData) { LaunchedEffect(Unit) { RouteNavigatorImpl.navigateBack() } }
                    else ConfirmDialog(
                            onDismiss = { exitConfirm.value = false },
                            title = stringResource(R.string.dataSaveTip),
                            onConfirm = { RouteNavigatorImpl.navigateBack() }
                        )
                }
            }
        }
    )

}
