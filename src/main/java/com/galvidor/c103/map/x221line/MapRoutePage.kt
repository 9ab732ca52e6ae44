/*
 * Shows the lines held in a view model's UI state as a scrolling list of cards, each with an
 * editable name, a default-line marker or set-default button, a map preview with the line's points
 * drawn over it, and a delete button. Data flows from uiState into LineListScreen, which builds
 * one LineItem per line and routes each card's callbacks back to the model's rename, delete, open
 * and set-default methods. Each card keeps its own edit buffer for the name and sends it through
 * validateName from three triggers: the Done key, the text field's trailing lambda and the
 * keyboard closing. A name that fails validation is rolled back to the line's stored name.
 */
package com.galvidor.c103.map.x221line

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.componts.NormalText
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.CommonScaffold
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.SearchTextField
import com.galvidor.componts.click
import com.galvidor.componts.rememberImeVisible
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import com.galvidor.view.drawLinesInCanvas

@Composable
fun LineListScreen(model: X221DisinfectLineListModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so changes to loading, the map file or the line list
    // recompose this screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val isLoading = uiState.loading
    // The first lambda is the title bar, the second is the body, and isLoading is passed as the
    // scaffold's loading flag.
    CommonScaffold(
        {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateBack() },
                title = stringResource(R.string.line),
                content = {
                    IconButton(onClick = { model.navigateToNewLine() }) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                }
            )
        },
        { _ ->
            val mapConfigFile = uiState.mapConfigFile ?: return@CommonScaffold
            LazyColumn(
                contentPadding = PaddingValues(all = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Keying by line id keeps each card's remembered name buffer with its own line
                // when lines are added, removed or reordered.
                itemsIndexed(
                    uiState.lineDataChanged.lineList,
                    key = { _, item -> item.id }) { index, item ->
                    LineItem(
                        line = item,
                        title = uiState.mapUrl,
                        onNameChanged = { name, _ -> model.renameLine(index, name, item.id) },
                        onDelete = { model.deleteLine(item) },
                        onItemClick = { model.openLineDetail(item) },
                        onSetDefault = { model.setDefaultLine(item) },
                    )
                }
            }
        },
        isLoading
    )
}


@Composable
fun LineItem(
    line: X221DisinfectLine = X221DisinfectLine(),
    title: String = "",
    imageRadius: Float = 16f,
    onNameChanged: (String, SoftwareKeyboardController?) -> Unit = { _, _ -> },
    onDelete: () -> Unit = {},
    onItemClick: () -> Unit = {},
    onSetDefault: () -> Unit = {},
) {
    // Initialised once from line.linename per composition slot and not re-read later, so it holds
    // the user's in-progress edit.
    var lineName by remember { mutableStateOf(line.linename) }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .click {},
            verticalAlignment = Alignment.CenterVertically
        ) {
            SearchTextField(
                value = lineName,
                onValueChange = { newValue ->
                    // 线路名称最长 32 个字符，超出部分截掉
                    if (newValue.length > 32) {
                        // Input over 32 characters is cut to 32 only when the current name is
                        // shorter. For example, pasting 40 characters over a 30-character name
                        // keeps the first 32, while typing a 33rd character onto a 32-character
                        // name is ignored.
                        if (lineName.length < 32)
                            lineName = newValue.substring(0, 32)
                    } else {
                        lineName = newValue
                    }
                },
                style = TextStyle.Default.copy(
                    color = colorResource(id = R.color.FF333333),
                    fontSize = 13.sp
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        validateName(
                            name = lineName,
                            originalName = line.linename,
                            onValidationFailed = { lineName = line.linename },
                            onValidationSuccess = {
                                onNameChanged(it, keyboardController)
                            }
                        )
                        keyboardController?.hide()
                    }),
            ) {
                // Runs the same validation as the Done action but passes a null keyboard
                // controller to onNameChanged.
                validateName(
                    name = lineName,
                    originalName = line.linename,
                    onValidationFailed = {
                        lineName = line.linename
                    },
                    onValidationSuccess = {
                        onNameChanged(it, null)
                    })
            }
            Image(
                painter = painterResource(id = R.drawable.ic_edit_map_name),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(16.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // A linetype of 1 marks the default line, which shows a fixed label instead of the
            // set-default button.
            if (line.linetype == 1) {
                Text(
                    text = "默认线路",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.FFFF8730),
                    fontSize = 13.sp
                )
            } else {
                NormalText(
                    Modifier
                        .border(
                            1.dp,
                            colorResource(id = R.color.FFDEDEDE),
                            RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .click {
                            // Only lines that are not already the default offer this action.
                            onSetDefault()
                        },
                    "设为默认"
                )
            }
        }
        // Read as a plain Boolean so it can key the effect below; each change restarts the effect.
        val imeVisible = rememberImeVisible().value
        // 键盘收起时校验并提交线路名称
        LaunchedEffect(imeVisible) {
            // The effect also runs once when the card first composes with the keyboard hidden. At
            // that point lineName still equals line.linename, so a non-empty name triggers no
            // callback.
            if (!imeVisible) {
                validateName(
                    name = lineName,
                    originalName = line.linename,
                    onValidationFailed = { lineName = line.linename },
                    onValidationSuccess = {
                        onNameChanged(it, keyboardController)
                    }
                )
            }
        }
        // Tapping the preview area, not the name row, opens the line detail.
        Box(
            Modifier
                .height(160.dp)
                .fillMaxWidth()
                .click { onItemClick() }
        ) {
            RemoteImage(title, Modifier.fillMaxSize())
            // Overlays the line's screen points on the image, using a canvas centred in the box,
            // full height and imageRadius dp wide (16 dp by default).
            drawLinesInCanvas(
                Modifier
                    .align(Alignment.Center)
                    .fillMaxHeight()
                    .width(imageRadius.dp),
                line.pointScreenList
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(color = colorResource(id = R.color.FFF2F2F2))
        // The delete action goes through a debounced button, so rapid repeated taps do not fire
        // onDelete repeatedly.
        DebouncedButton(
            onClick = { onDelete() },
            modifier = Modifier.align(Alignment.End),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        ) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
}

/**
 * Shared check behind every name commit. An empty name shows a toast and calls onValidationFailed
 * so the caller can restore the stored name. An unchanged name calls neither callback, and only a
 * different non-empty name reaches onValidationSuccess.
 */
private fun validateName(
    name: String,
    originalName: String,
    onValidationFailed: () -> Unit,
    onValidationSuccess: (String) -> Unit
) {
    // For example, with originalName "A": an empty name shows the toast and resets the field to
    // "A", "A" does nothing, and "B" is passed on as the new name.
    if (name.isEmpty()) {
        ToastUtils.showToast(R.string.name_cannot_be_empty)
        onValidationFailed()
        return
    }
    // Skipping unchanged names stops a plain keyboard show-and-hide from sending a rename to the
    // model.
    if (name != originalName) {
        onValidationSuccess(name)
    }
}
