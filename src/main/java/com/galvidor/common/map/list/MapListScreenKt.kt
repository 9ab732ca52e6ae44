/*
 * Renders the map management screen: a scaffold whose top bar goes back or opens machine
 * selection, and a lazy list of map cards built from the view model's collected UI state. Each
 * card lets the user rename a map inline, open its detail, make it the current map or delete it.
 * "Use" and delete do not call the view model directly. The card stores a Pair of action flag
 * (true for set-default, false for delete) and item, then raises one shared flag that shows a
 * single confirmation dialog. Confirming sends the item to setDefaultMap or deleteMap.
 */
package com.galvidor.common.map.list

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.bean.MapListItem
import com.galvidor.componts.EmptyMapPlaceholder
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.SearchTextField
import androidx.compose.material3.TextButton
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.click
import com.galvidor.componts.rememberImeState
import com.galvidor.navigation.MapSelectMachineRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import coil.compose.AsyncImage

/**
 * 地图管理界面
 */
@Composable
fun MapListScreen(
    model: MapListViewModel = hiltViewModel<MapListViewModel>()

) {
    // Collected with lifecycle awareness, so every read of uiState below recomposes the screen
    // when the view model emits a new state.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Held as a MutableState object, not a delegated var, so the same instance can be passed into
    // MapConfirmDialog, which both reads it and clears it.
    val showTipsDialog = remember { mutableStateOf(false) }
    // first selects the pending action (true: set as current map, false: delete) and second is the
    // target item. The starting value with an empty MapListItem is never acted on, because the
    // dialog stays hidden until a card callback replaces the pair and raises the flag.
    var mapDetail by remember { mutableStateOf(Pair(true, MapListItem())) }

    CommonScaffold(
        {
            CommonTopBar(
                onBack = { RouteNavigatorImpl.navigateTo() },
                title = stringResource(com.galvidor.base.R.string.map_mange),
                actions = {
                    TextButton(
                        onClick = { RouteNavigatorImpl.navigateTo(MapSelectMachineRoute.buildRoute(uiState.homeEquipmentBean)) },
                        content = MapListButtons.getAddButtonContent()
                    )
                }
            )
        },
        {
            Box(modifier = Modifier.fillMaxSize()) {
                // The placeholder needs both an empty list and a non-zero currentMapId. For
                // example, an empty list with id 5 shows the placeholder, while an empty list with
                // id 0 falls through to an empty LazyColumn.
                if (uiState.mapDataChange.mapList.isEmpty() && uiState.currentMapId != 0L) {
                    EmptyMapPlaceholder(Modifier.fillMaxSize().padding(top = 40.dp))
                } else {
                    LazyColumn(
                        modifier = Modifier.background(colorResource(com.galvidor.base.R.color.FFF2F2F2)).imePadding(),
                        contentPadding = PaddingValues(bottom = 16.dp)
                    ) {
                        val list = uiState.mapDataChange.mapList
                        // Keying by mapid keeps each card's remembered name text with its map when
                        // the list changes order. LazyColumn rejects duplicate keys, so mapid must
                        // be unique. The rename callback sends the view model the row index and
                        // item.id as a string, not mapid.
                        itemsIndexed(list, key = { _, item -> item.mapid }) { index, item ->
                            MapListItemView(
                                item = item,
                                mapId = uiState.currentMapId,
                                isDisplay = uiState.displayFloor,
                                deviceType = uiState.homeEquipmentBean.deviceType,
                                updateMapName = { name, keyboard -> model.updateMapName(index, name, item.id.toString(), keyboard) },
                                setDefaultMap = {
                                    mapDetail = Pair(true, item)
                                    showTipsDialog.value = true
                                },
                                toMapDetail = { model.toMapDetail(item) },
                                deleteMap = {
                                    mapDetail = Pair(false, item)
                                    showTipsDialog.value = true
                                }
                            )
                        }
                    }
                }
                // Placed outside the if/else so the dialog can appear over either branch; it draws
                // nothing unless showTipsDialog is true.
                MapConfirmDialog(
                    showTipsDialog, mapDetail,
                    { model.setDefaultMap(it) },
                    { model.deleteMap(it) }
                )
            }
        },
        uiState.isLoading
    )
}

@Composable
private fun MapConfirmDialog(
    showDialog: MutableState<Boolean>,
    mapDetail: Pair<Boolean, MapListItem>,
    updateDefaultMap: (MapListItem) -> Unit,
    deleteMap: (MapListItem) -> Unit
) {
    // Nothing is composed while the flag is false; dismissing by tapping outside or pressing
    // cancel only clears the flag.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog.value = false
                        if (mapDetail.first) {
                            // The flag is cleared first, then the item captured in mapDetail is
                            // dispatched according to the Pair's first value.
                            updateDefaultMap.invoke(mapDetail.second)
                        } else {
                            deleteMap.invoke(mapDetail.second)
                        }
                    }
                ) {
                    Text(stringResource(com.galvidor.base.R.string.confirm))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDialog.value = false }
                ) {
                    Text(stringResource(com.galvidor.base.R.string.cancel))
                }
            },
            title = {
                Text(stringResource(if (mapDetail.first) com.galvidor.base.R.string.change_map_dialog_title else com.galvidor.base.R.string.deleteMapTip1), color = colorResource(
                    com.galvidor.base.R.color.FF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            },
            text = {
                Text(text = stringResource(if (mapDetail.first) com.galvidor.base.R.string.change_map_dialog_content else com.galvidor.base.R.string.deleteMapTip2), color = colorResource(
                    com.galvidor.base.R.color.FF666666), fontSize = 13.sp)
            },
            containerColor = Color.White
        )
    }
}

@Composable
private fun MapListItemView(
    modifier: Modifier = Modifier,
    item: MapListItem,
    mapId: Long,
    isDisplay: Boolean,
    deviceType: String,
    updateMapName: (String, SoftwareKeyboardController?) -> Unit = { _, _ -> },
    setDefaultMap: () -> Unit,
    toMapDetail: () -> Unit,
    deleteMap: () -> Unit
) {
    // Seeded from item.mapName once and kept while the card stays in composition. item.mapName
    // remains the reference that every commit path compares against and restores from.
    var mapName by remember { mutableStateOf(item.mapName) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // The window is reached by casting the composition's context to Activity. Turning off decor
    // fitting lets the app handle insets itself, which imePadding below relies on; this call runs
    // on every recomposition of every card.
    val activity = LocalContext.current as Activity
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    Column(
        modifier = modifier
            .padding(16.dp, 0.dp)
            .background(colorResource(com.galvidor.base.R.color.white), RoundedCornerShape(12.dp)).fillMaxWidth()
            .click {
                toMapDetail.invoke()
            }
    ) {
        Row(
            // 拦截该行的点击，不触发整个卡片的点击
            modifier = Modifier.fillMaxWidth().click { }.padding(16.dp, 8.dp).height(30.dp).imePadding(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            SearchTextField(
                value = mapName,
                onValueChange = {
                    if (it.length > 32) {
                        // Input over 32 characters is accepted only when the current name is
                        // shorter than 32, and is then cut to its first 32. Example: a
                        // 30-character name followed by a paste that makes 40 becomes 32
                        // characters. Once the name is at 32, longer input is ignored, while input
                        // of exactly 32 passes through the else branch.
                        if (mapName.length < 32) {
                            val newStr = it.substring(
                                startIndex = 0,
                                endIndex = 32
                            )
                            mapName = newStr
                        }
                    } else {
                        mapName = it
                    }
                },
                style = TextStyle.Default.copy(
                    color = colorResource(com.galvidor.base.R.color.FF333333),
                    fontSize = 13.sp
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    if (mapName.isEmpty()) {
                        // An empty name is rejected with a toast and the stored name is restored.
                        // The early return skips both the update and the keyboard hide.
                        ToastUtils.showResourceToast(com.galvidor.base.R.string.name_cannot_be_empty)
                        mapName = item.mapName
                        return@KeyboardActions
                    }

                    if (item.mapName.equals(mapName).not()) {
                        // Only a changed name is sent. The keyboard controller is handed to the
                        // view model as well as being hidden here.
                        updateMapName.invoke(mapName, keyboardController)
                    }
                    keyboardController?.hide()
                }),
                focusLoseListener = {
                    if (mapName.isEmpty()) {
                        ToastUtils.showResourceToast(com.galvidor.base.R.string.name_cannot_be_empty)
                        mapName = item.mapName
                        return@SearchTextField
                    }

                    if (item.mapName.equals(mapName).not()) {
                        // Focus loss applies the same empty and unchanged checks but passes no
                        // keyboard controller.
                        updateMapName.invoke(mapName, null)
                    }
                }
            )

            Image(
                painterResource(com.galvidor.base.R.drawable.ic_edit_map_name),
                contentDescription = "",
                modifier = Modifier.padding(start = 16.dp).size(16.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The current map shows a plain "using" label. Every other map gets a bordered button
            // whose tap goes through the confirmation dialog rather than switching maps at once.
            if (mapId == item.mapid) {
                Text(
                    stringResource(com.galvidor.base.R.string.using),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(com.galvidor.base.R.color.FFFF8730),
                    fontSize = 13.sp
                )
            } else {
                Text(
                    stringResource(com.galvidor.base.R.string.use_this_map),
                    color = colorResource(com.galvidor.base.R.color.FF333333),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .border(1.dp, colorResource(com.galvidor.base.R.color.FFDEDEDE), RoundedCornerShape(6.dp))
                        .padding(16.dp, 4.dp)
                        .click {
                            setDefaultMap.invoke()
                        }
                )
            }
        }

        // True while the soft keyboard is shown; the effect below restarts each time this flips.
        val imeVisible = rememberImeState().value
        // 键盘收起时保存修改后的地图名称
        LaunchedEffect(imeVisible) {
            // Acts only when the keyboard hides, committing the same way as Done. It also runs on
            // first composition, when the unedited name matches item.mapName and nothing is sent.
            if (!imeVisible) {
                if (mapName.isEmpty()) {
                    ToastUtils.showResourceToast(com.galvidor.base.R.string.name_cannot_be_empty)
                    mapName = item.mapName
                    return@LaunchedEffect
                }

                if (item.mapName.equals(mapName).not()) {
                    updateMapName.invoke(mapName, keyboardController)
                }
            }
        }

        // Coil loads item.url into a box fixed at 180dp high; FillHeight scales the image to that
        // height and lets its width follow the aspect ratio.
        AsyncImage(
            model = item.url,
            contentDescription = null,
            modifier = Modifier.height(180.dp).fillMaxHeight().align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight
        )
        Spacer(modifier = Modifier.height(16.dp))

        // For the "ferryBus" device type the whole footer is left out: divider, floor label and
        // delete icon. Maps of that type offer no delete action on this screen.
        if (deviceType != "ferryBus") {
            HorizontalDivider(
                color = colorResource(com.galvidor.base.R.color.FFF2F2F2),
            )

            Box(modifier = Modifier.height(48.dp).fillMaxWidth()) {
                if (isDisplay) {
                    // The floor label depends on the screen-wide displayFloor flag, not on
                    // anything in the item itself.
                    Text(
                        stringResource(com.galvidor.base.R.string.current_floor) + "：" + item.floornum,
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                        color = colorResource(com.galvidor.base.R.color.FF333333), fontSize = 13.sp
                    )
                }

                Image(
                    painter = painterResource(com.galvidor.base.R.drawable.ic_delete),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterEnd).padding(horizontal = 16.dp).click {
                        // Delete only fills mapDetail with a false flag and opens the confirmation
                        // dialog; deleteMap on the view model runs after the user confirms.
                        deleteMap.invoke()
                    },
                )
            }
        }
    }
}
