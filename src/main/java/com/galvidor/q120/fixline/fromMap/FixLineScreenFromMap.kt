/*
 * Shows the saved fixed lines as cards, each drawn over a map image, and lets the user add,
 * rename, open and delete them. FixLineScreen collects the view model's uiState and shows either
 * an empty placeholder or a LazyColumn of FixLineItem cards keyed by line id. Each card keeps its
 * unsaved name in its own remembered state and sends it back through updateLineName from three
 * places: the Done key, loss of focus, and the soft keyboard closing. All three apply one rule: an
 * empty name shows a toast and restores the saved name, and a name equal to the saved one sends
 * nothing.
 */
package com.galvidor.q120.fixline.fromMap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.bean.MapLineBean
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ComponentImage
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.SearchTextField
import com.galvidor.componts.click
import com.galvidor.componts.rememberImeVisible
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.q120.fixline.NoFixedLineScreen
import com.galvidor.utils.ToastUtils
import com.galvidor.view.drawMapLine

/**
 * Commit path used when the name field loses focus; it passes a null keyboard controller, so the
 * receiver gets nothing to hide. Example: saved name "Kitchen" and field "" gives a toast and the
 * field reverts to "Kitchen"; field "Kitchen" sends nothing; field "Hall" sends "Hall".
 */
private fun commitLineName(
    mapLineBean: MapLineBean,
    text: (String, SoftwareKeyboardController?) -> Unit,
    lineName: MutableState<String>,
) {
    if (lineName.value.isEmpty()) {
        ToastUtils.toaster.showResourceToast(R.string.name_cannot_be_empty)
        lineName.value = mapLineBean.lineName
        return
    } else if (mapLineBean.lineName != lineName.value) {
        text.invoke(lineName.value, null)
    }
}

/**
 * Same rule as commitLineName, but the controller is handed on and the keyboard is hidden
 * afterwards. In the empty-name branch the early return skips the hide, so the keyboard stays open
 * after the name is restored.
 */
private fun onNameKeyboardAction(
    mapLineBean: MapLineBean,
    text: (String, SoftwareKeyboardController?) -> Unit,
    control: SoftwareKeyboardController?,
    lineName: MutableState<String>,
    keyboardActionScope: KeyboardActionScope,
) {
    if (lineName.value.isEmpty()) {
        ToastUtils.toaster.showResourceToast(R.string.name_cannot_be_empty)
        lineName.value = mapLineBean.lineName
        return
    } else if (mapLineBean.lineName != lineName.value) {
        text.invoke(lineName.value, control)
    }
    //  隐藏键盘
    control?.hide()
}

/**
 * Caps the name at 32 characters. Example: current 10 chars, pasted text of 40 gives its first 32
 * chars; current 32 chars, new text of 33 is ignored and the field keeps its value; any text of 32
 * or fewer replaces the field as is.
 */
private fun onNameTextChanged(
    lineName: MutableState<String>,
    newName: String,
) {
    if (newName.length > 32) {
        if (lineName.value.length < 32) {
            lineName.value = newName.substring(0, 32)
        }
    } else {
        lineName.value = newName
    }
}

@Composable
fun FixLineScreen(viewModel: FixedLineMapViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so the state only updates while the screen is at least
    // started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(topBar = {
        CommonTopBar(title = stringResource(R.string.line), onBack = {
            RouteNavigatorImpl.popBackStack()
        }, actions = {
            Image(
                painter = painterResource(id = R.drawable.app_ic_add),
                contentDescription = "",
                modifier =
                    Modifier
                        .size(24.dp)
                        .click {
                            // Top-bar add button; the empty placeholder below triggers the same
                            // addFixedLine call.
                            viewModel.addFixedLine()
                        },
            )
        })
    }, content = {
        //  空白页
        if (uiState.mapLineChanged.mapLineList.isEmpty() &&
            !uiState.isLoading
        ) {
            // The placeholder appears only when the list is empty and loading has finished; while
            // loading, an empty list falls through to the LazyColumn and the scaffold shows its
            // loading state.
            Box(modifier = Modifier.fillMaxSize()) {
                NoFixedLineScreen(Modifier.align(Alignment.Center)) {
                    viewModel.addFixedLine()
                }
            }
        } else {
            // imePadding lifts the list above the open keyboard so the name field being edited
            // stays visible. Keying items by id keeps each card's remembered name with its line
            // when items are added or deleted.
            LazyColumn(
                modifier = Modifier.imePadding(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = {
                    val mapLineList = uiState.mapLineChanged.mapLineList
                    itemsIndexed(mapLineList, key = { _, item ->
                        item.id
                    }) { index, item ->
                        FixLineItem(
                            mapLineBean = item,
                            name = viewModel.mapItem.url,
                            width = uiState.mapConfigFile.imageDisplayWidthDp(),
                            onDelete = {
                                viewModel.deleteFixedLine(item)
                            },
                            updateLineName = { newText, control ->
                                viewModel.updateLineName(index, newText, item.id, control)
                            },
                            onItemClick = {
                                viewModel.openFixedLine(item)
                            },
                        )
                    }
                },
            )
        }
    }, isLoading = uiState.isLoading)
}

/**
 * One line card: an editable name row, a 160 dp map area showing the image at url name with the
 * line drawn on top, and a delete button. width is the dp width given to the line drawing so it
 * lines up with the displayed image.
 */
@Composable
fun FixLineItem(
    modifier: Modifier = Modifier,
    mapLineBean: MapLineBean = MapLineBean(),
    name: String = "",
    width: Float,
    updateLineName: (String, SoftwareKeyboardController?) -> Unit = { _, _ -> },
    onDelete: () -> Unit = {},
    onItemClick: () -> Unit = {},
) {
    // Holds the name being edited; it starts from the saved name and is only pushed to
    // updateLineName by the commit rules, never on each keystroke.
    val lineName = remember {
        mutableStateOf(mapLineBean.lineName)
    }

    // Captured here so the Done handler and the keyboard-closed effect can pass it to
    // updateLineName.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.white),
                    shape =
                        RoundedCornerShape(12.dp),
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .click {
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //  输入框
            SearchTextField(
                value = lineName.value,
                onValueChange = { newName ->
                    onNameTextChanged(lineName, newName)
                },
                style = TextStyle.Default.copy(color = colorResource(id = R.color.FF333333), fontSize = 13.sp),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    onNameKeyboardAction(mapLineBean, updateLineName, keyboardController, lineName, this)
                }),
                focusLoseListener = {
                    commitLineName(mapLineBean, updateLineName, lineName)
                },
            )
            Image(
                painter = painterResource(id = R.drawable.ic_edit_map_name),
                contentDescription = "",
                modifier =
                    Modifier
                        .padding(start = 16.dp)
                        .size(16.dp),
            )
        }
        //  处理键盘关闭状态后给保存
        val imeVisible = rememberImeVisible().value
        // Restarts every time keyboard visibility flips and only acts on the closed state, so a
        // name typed and left by dismissing the keyboard is still saved. It also runs on first
        // composition; then the field still equals the saved name, so no update is sent.
        LaunchedEffect(key1 = imeVisible) {
            if (!imeVisible) {
                if (lineName.value.isEmpty()) {
                    ToastUtils.toaster.showResourceToast(R.string.name_cannot_be_empty)
                    lineName.value = mapLineBean.lineName
                    return@LaunchedEffect
                } else if (mapLineBean.lineName != lineName.value) {
                    updateLineName.invoke(lineName.value, keyboardController)
                }
            }
        }
        // Tapping anywhere in the map area opens this line; the name row above has its own click
        // handling and does not open it.
        Box(
            modifier =
                Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .click {
                        onItemClick.invoke()
                    },
        ) {
            RemoteImage(
                url = name,
                modifier = Modifier.fillMaxSize(),
            )
            // Drawn after RemoteImage inside the same Box, so the line sits on top of the map,
            // centred, at full height and the given width.
            drawMapLine(
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxHeight()
                        .width(width.dp),
                mapLineBean = mapLineBean,
            )
        }
        //  隔开
        Spacer(modifier = Modifier.height(16.dp))

        // Separates the map area from the delete action.
        HorizontalDivider(color = colorResource(id = R.color.FFF2F2F2))

        // Right-aligned delete action with a transparent background so only the icon shows;
        // onDelete carries no data, since the caller already knows which item this card belongs
        // to.
        DebouncedButton(
            modifier = Modifier.align(Alignment.End),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            onClick = {
                onDelete.invoke()
            },
        ) {
            ComponentImage(
                modifier =
                    Modifier
                        .padding(8.dp)
                        .size(14.dp),
                imgId = R.drawable.ic_delete,
                imageDescription = "",
            )
        }
    }
}
