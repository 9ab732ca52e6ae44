/*
 * Shows a dialog for naming a new map, in one of two forms chosen by whether a floor list is
 * supplied. MapNameDialog reads and clears the caller's showDialog state. With a null list it
 * shows MapNameEditor, which collects only a name; otherwise it shows MapNameForm, which also
 * makes the user pick a floor through SelectionDropdown. Each confirm path closes the dialog
 * before invoking the caller's sure callback, and cancel or dismissal only set showDialog to
 * false. Input is checked on confirm: an empty or whitespace-only name, or in the form a missing
 * floor, shows a toast instead of confirming.
 */
package com.galvidor.common.map.buildmap.build

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup

import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.MyButton
import com.galvidor.componts.BoxAlignedTextField
import com.galvidor.utils.ToastUtils
import com.galvidor.base.R

/**
 * 输入一个新地图的名称
 */
@Composable
fun MapNameDialog(showDialog: MutableState<Boolean>, list: List<String>?,
                  sure: (index: String, text: String) -> Unit) {
    // Nothing is composed while the flag is false, so the caller opens the dialog by setting it
    // true, and every close path here writes false back to that same state; the Dialog content
    // leaves composition on close, so remembered input starts empty each time the dialog is shown.
    if (showDialog.value) {
        Dialog(onDismissRequest =
        { showDialog.value = false }) {
            // The editor path has no floor, so sure always receives "0" as its first argument; in
            // the form path the first argument is the floor entry string picked from list, not its
            // position.
            if (list == null) MapNameEditor({ showDialog.value = false }) { text -> showDialog.value = false; sure("0", text) }
            else MapNameForm(list, { showDialog.value = false }) { index, text -> showDialog.value = false; sure(index, text) }
        }
    }
}

@Composable
private fun MapNameForm(
    floorList: List<String>,
    cancel: () -> Unit,
    sure: (index: String, text: String) -> Unit
) {
    // The typed name uses rememberSaveable, so it survives saved-state restoration, while
    // floorIndex below uses plain remember.
    val mapName = rememberSaveable { mutableStateOf("") }
    // Holds the text of the chosen floor entry rather than a number; null means nothing has been
    // picked yet, which blocks confirm.
    var floorIndex by remember { mutableStateOf<String?>(null) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Children are stacked in one Box and placed by fixed top paddings (title at 24dp, dropdown at
    // 72dp, name field at 130dp, divider and buttons at 210dp) rather than by a Column, so moving
    // one element means adjusting these offsets together.
    Box(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(12.dp))
            ) {
        Text(
            text = stringResource(id = R.string.map_name),
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 24.dp)
        )

        // indexOf of null or of an unknown text gives -1, which SelectionDropdown shows as the
        // placeholder; the index only seeds the dropdown's remembered state on first composition,
        // and later picks flow back through the callback into floorIndex. Example: with
        // ["1F","2F"], picking "2F" sets floorIndex to "2F", and the next pass hands index 1.
        SelectionDropdown(
            floorList,
            floorList.indexOf(floorIndex),
            { _, content -> floorIndex = content },
            Modifier.padding(top = 72.dp)
        )

        // Modifier order matters: the outer 16dp padding insets the bordered white box from the
        // dialog edges, and the 16dp padding applied after the border keeps the text off that
        // border.
        BoxAlignedTextField(
            value = mapName.value,
            onValueChange = { text -> mapName.value = text },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 130.dp)
                .height(48.dp)
                .padding(horizontal = 16.dp)
                .border(1.dp, colorResource(id = R.color.FFF2F2F2), RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.white))
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(12))
                .clipToBounds(),
            textStyle = TextStyle.Default.copy(color = colorResource(id = R.color.FF333333), fontSize = 16.sp),
            placeholder = {
                Text(
                    text = stringResource(id = R.string.input_map_name),
                    color = colorResource(id = R.color.FFCCCCCC),
                    fontSize = 16.sp
                )
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
        )

        Spacer(modifier = Modifier
            .height(32.dp))
        HorizontalDivider(modifier = Modifier.padding(top = 210.dp), color = colorResource(id = R.color.FFF6F6F6))
        // Cancel and confirm share the row equally through weight(1f), with a divider between
        // them.
        Row(modifier = Modifier.padding(top = 210.dp).height(48.dp)) {
            DebouncedTextButton(modifier = Modifier.weight(1.0f), onClick = cancel) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
            VerticalDivider(color = colorResource(id = R.color.FFF6F6F6))
            // A missing floor is reported before an empty name; trim().isBlank() rejects
            // whitespace-only names such as "   ", but an accepted name is passed on untrimmed, so
            // " A " stays " A ".
            DebouncedTextButton(
                modifier = Modifier.weight(1.0f),
                onClick = {
                    if (floorIndex == null) {
                        ToastUtils.showResourceToast(R.string.please_select_floor)
                    } else if (mapName.value.trim().isBlank()) {
                        ToastUtils.showResourceToast(R.string.input_map_name)
                    } else {
                        // The null check above guarantees the !! assertion holds here.
                        sure(floorIndex!!, mapName.value)
                    }
                }) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        }
    }
} // MapNameForm



@Composable
private fun MapNameEditor(cancel: () -> Unit = {}, sure: (text: String) -> Unit) {
    val text = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The box has a fixed 200dp height; the Column lays out title, field and divider from 24dp
    // down, and the button Row's fillMaxSize takes whatever height is left.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = 16.dp)
            .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp))) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.map_name),
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp,
            )

            BoxAlignedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier
                    .padding(top = 23.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .border(1.dp, colorResource(id = R.color.FFF2F2F2), RoundedCornerShape(12.dp))
                    .background(colorResource(id = R.color.white))
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12))
                    .clipToBounds(),
                textStyle = TextStyle.Default.copy(color = colorResource(id = R.color.FF333333), fontSize = 16.sp),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.input_map_name),
                        color = colorResource(id = R.color.FFCCCCCC),
                        fontSize = 16.sp
                    )
                },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )

            HorizontalDivider(modifier = Modifier.padding(top = 33.dp), color = colorResource(id = R.color.FFF6F6F6))
            Row(modifier = Modifier.fillMaxSize()) {
                DebouncedTextButton(modifier = Modifier.weight(1.0f), onClick = cancel) {
                    Text(text = stringResource(id = android.R.string.cancel))
                }
                VerticalDivider(color = colorResource(id = R.color.FFF6F6F6))
                // 记录上次点击时间，距上次点击不足 1 秒时不更新
                var lastClickTime by remember { mutableLongStateOf(1L) }
                val interactionSource = remember { MutableInteractionSource() }
                DebouncedTextButton(
                    modifier = Modifier
                        .weight(1.0f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null
                        ) {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - 1000 >= lastClickTime) {
                                lastClickTime = currentTimeMillis
                            }
                        },
                    onClick = {
                        if (text.value.trim().isBlank()) {
                            ToastUtils.showResourceToast(R.string.input_map_name)
                        } else {
                            // Whitespace-only text is rejected just above; accepted text goes out
                            // untrimmed, and MapNameDialog's callback closes the dialog before
                            // forwarding it.
                            sure(text.value)
                        }
                    }) {
                    Text(text = stringResource(id = android.R.string.ok))
                }
            }
        }
    }
} // MapNameEditor



/**
 * Drop-down picker made of a bordered button showing the current choice and, while open, a 200dp
 * popup list matched to the button's width. index only seeds the remembered selection on first
 * composition, so callers track the choice through onMenuItemClick rather than by changing index.
 */
@Composable
fun SelectionDropdown(
    contentItems: List<String>,
    index: Int,
    onMenuItemClick: (index: Int, text: String) -> Unit,
    modifier: Modifier = Modifier) {

    val expanded = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableIntStateOf(index) }
    // An out-of-range index yields empty text, which the button shows as the please_select_floor
    // placeholder in grey; with ["1F","2F"], index 1 gives "2F", while -1 or 2 gives the
    // placeholder.
    var selectedItem by remember { mutableStateOf(if (contentItems.isNotEmpty() && index >= 0 && index < contentItems.size) contentItems[index].toString() else "") }
    val density = LocalDensity.current.density
    // Button width in pixels, filled in by onGloballyPositioned after layout; it stays 0 until the
    // first layout pass.
    var width by remember { mutableFloatStateOf(0F) }

    Box(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {

        if (expanded.value) {
            // The offset is in pixels, and density is truncated to an integer before multiplying
            // by 50, so on a 2.75 density screen the popup drops 100 px (about 36dp) rather than
            // 50dp.
            Popup(
                offset = IntOffset(0, density.toInt() * 50),
                onDismissRequest = { expanded.value = false }
            ) {
                // The stored pixel width is converted back to dp so the list matches the button:
                // 1080 px at density 3 gives 360dp.
                LazyColumn(
                    modifier = Modifier
                        .width((width / density).dp) // 指定下拉框宽度
                        .height(200.dp)
                        .background(Color.White, RoundedCornerShape(6.dp))
                ) {
                    // Keys come from the item position, so repeated item texts still get
                    // distinct keys, as LazyColumn rejects duplicate keys.
                    itemsIndexed(contentItems, key = { itemIndex, _ -> itemIndex }) { itemIndex, item ->
                        DropdownMenuItem({ Text(text = item) },
                            {
                                // The local selection is updated and the popup closed before the
                                // caller is notified, so the button text changes even if the
                                // caller ignores the callback.
                                selectedIndex.intValue = itemIndex
                                selectedItem = item
                                expanded.value = false
                                onMenuItemClick(itemIndex, item)
                            })
                    }
                }
            }
        }

        // An empty list leaves the button inert, so the popup never opens with nothing to show.
        MyButton(
            onClick = { if (contentItems.isNotEmpty()) expanded.value = !expanded.value },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, colorResource(id = R.color.FFF2F2F2), RoundedCornerShape(6.dp))
                .onGloballyPositioned { width = it.boundsInParent().width },
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color.Transparent,
                contentColor = colorResource(id = R.color.FF333333)
            )
        ) {
            Text(text = if (selectedItem.isBlank()) stringResource(id = R.string.please_select_floor) else selectedItem,
                color = colorResource(
                    id = if (selectedItem.isBlank()) R.color.FFCCCCCC
                    else R.color.FF333333
                ),
                modifier = Modifier.weight(1F))
            // The arrow points up while the popup is open and down otherwise.
            Icon(imageVector = if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = "")
        }
    }

}
