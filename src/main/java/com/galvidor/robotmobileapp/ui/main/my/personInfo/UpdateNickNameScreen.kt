/*
 * Shows a screen for editing the user's nickname. UpdateNickNameScreen collects the view model's
 * UI state, wraps the editor in a scaffold that shows a loading state, and sends the system back
 * gesture to the navigator. NickNameEditor keeps its own saveable copy of the text, seeded from
 * the state's input nickname. It passes the text to the view model's modify only when the user
 * presses the keyboard's Go action or the save button. Both submit paths hide the soft keyboard
 * first and require at least two characters.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R

@Composable
@Preview
fun UpdateNickNameScreen(model: UpdateNickNameViewModel = viewModel()) {
    // Collection is lifecycle-aware, so state stops updating while the screen is below the started
    // state and resumes when it returns.
    val state = model.uiState.collectAsStateWithLifecycle()
    // Back presses are caught here and sent to the shared navigator instead of the activity's
    // default back handling.
    BackHandler(onBack = { RouteNavigatorImpl.navigateBack() })
    val isLoading = state.value.isLoading
    ScreenScaffold(
        topBar = UpdateNickNameScreen.content,
        isLoading = isLoading,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // model::modify is the only path from the editor back into the view model.
            NickNameEditor(nikeNameIn = state.value.inputNickName, updateNickName = model::modify)
        }
    }
}

@Composable
fun NickNameEditor(nikeNameIn: String, updateNickName: (String) -> Unit) {
    // Seeded once from nikeNameIn and kept across configuration changes. The remember has no key,
    // so a later nikeNameIn value does not replace text already held here.
    val nikeName = rememberSaveable { mutableStateOf(nikeNameIn) }
    val controller = LocalSoftwareKeyboardController.current
    Spacer(modifier = Modifier.height(24.dp))
    ClearableTextField(
        modifier = Modifier.fillMaxWidth().height(48.dp)
            .border(width = 1.dp, color = colorResource(id = R.color.FFEBEBEB), shape = RoundedCornerShape(8.dp))
            .background(color = colorResource(id = R.color.white), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8))
            .clipToBounds(),
        value = nikeName.value,
        textStyle = TextStyle.Default.copy(
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp,
        ),
        onValueChange = { nikeName.value = it },
        placeholder = UpdateNickNameScreen.tips,
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = {
            // A nickname needs at least two characters
            if (nikeName.value.length >= 2) {
                controller?.hide()
                updateNickName.invoke(nikeName.value)
            }
        }),
        onClear = { nikeName.value = "" },
    )

    Spacer(modifier = Modifier.height(24.dp))
    GradientTextButton(
        onClick = {
            controller?.hide()
            updateNickName.invoke(nikeName.value)
        },
        enabled = nikeName.value.length >= 2,
        text = stringResource(com.galvidor.base.R.string.save),
    )
}
