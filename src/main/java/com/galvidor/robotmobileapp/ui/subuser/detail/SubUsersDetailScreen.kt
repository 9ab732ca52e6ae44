/*
 * Shows a sub-account's details in a screen whose top bar has a back action and a delete button,
 * and whose body is a white rounded card with four rows: avatar, nickname, account and password.
 * SubUsersDetailScreen reads uiState from the view model and hands each row to EditItem. EditItem
 * uses the EditType to choose between an image, read-only text or an EditContent field.
 * EditContent keeps the typed text locally and commits it through the row's callback on IME Done,
 * on focus loss or when the keyboard hides. Empty input shows a toast and reverts. Both the system
 * back gesture and the title bar call navigateBackToList.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galvidor.bean.EditType
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.componts.IconTextField
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.alignedBodyText
import com.galvidor.componts.divider
import com.galvidor.componts.primaryText
import com.galvidor.componts.rememberImeVisible
import com.galvidor.componts.titleText
import com.galvidor.pocketDoni.R
import com.galvidor.utils.ToastUtils

@Composable
fun SubUsersDetailScreen(
    model: SubUsersDetailViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // rows follow the view model's state only while the screen is visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Routes the system back gesture through the same navigateBackToList call the title bar uses,
    // so both exits behave alike.
    BackHandler { model.navigateBackToList() }

    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                onClick = model::navigateBackToList,
                title = stringResource(R.string.subaccount_info)
            ) {
                // Tapping this top bar button calls deleteSubAccount on the view model.
                DebouncedTextButton(
                    onClick = model::deleteSubAccount,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color.FFFF8730)
                    ),
                    content = DeleteButtonContent.buttonText
                )
            }
        }
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            alignedBodyText(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                text = stringResource(R.string.account_information)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                // userInfo can be null before data arrives; headimg is then null and EditItem
                // draws no avatar image, only the spacer.
                EditItem(
                    headImg = state.userInfo?.headimg,
                    titleStr = stringResource(R.string.avatar),
                    editType = EditType.Icon,
                    onClick = {}
                )

                divider()
                // Each time EditContent commits a non-empty changed nickname, it calls
                // updateUserInfo with that single value.
                EditItem(
                    content = state.userInfo?.username,
                    titleStr = stringResource(R.string.nickname),
                    editType = EditType.EditText,
                    onValueChange = { model.updateUserInfo(it) }
                )

                divider()
                // NormalText makes the phone number read-only, and the row ends with a 24dp spacer
                // instead of an arrow.
                EditItem(
                    content = state.userInfo?.telephone,
                    titleStr = stringResource(R.string.account),
                    editType = EditType.NormalText
                )

                divider()
                // No content is passed, so the field starts empty. A commit calls updateUserInfo
                // with an empty string first and the typed password second.
                EditItem(
                    titleStr = stringResource(com.galvidor.base.R.string.password),
                    editType = EditType.Password,
                    onValueChange = { model.updateUserInfo("", it) }
                )
            }
        }
    }
}

/**
 * state holds the text as typed and lastCommitted the last value sent out. Both are keyed on
 * defaultContent, so when the caller passes a new value (for example after the view model updates
 * the username), both reset to it and any pending edit is dropped.
 */
@Composable
private fun RowScope.EditContent(
    defaultContent: String,
    keyboardType: KeyboardType,
    updateContent: (String) -> Unit = {}
) {
    val state = remember(defaultContent) { mutableStateOf(defaultContent) }
    val lastCommitted = remember(defaultContent) { mutableStateOf(defaultContent) }
    // The controller can be null, in which case the safe call below skips hiding the keyboard.
    val focusManager = LocalSoftwareKeyboardController.current
    val inputContent = state.value
    IconTextField(
        value = inputContent,
        onValueChange = { newValue ->
            state.value = newValue
        },
        modifier = Modifier.weight(1f),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = keyboardType,
            imeAction = ImeAction.Done
        ),
        keyboardActions = remember(defaultContent, state, updateContent, focusManager) {
            // Worked example with default "Tom": typing "" then Done shows the toast and restores
            // "Tom"; typing "Ann" then Done calls updateContent("Ann") and records it in
            // lastCommitted. The keyboard is hidden in every case.
            KeyboardActions(
                onDone = {
                    // Empty input is rejected and reverted to the original value
                    when {
                        state.value != defaultContent -> {
                            if (state.value.isEmpty()) {
                                ToastUtils.showResourceToast(com.galvidor.base.R.string.input_limit)
                                state.value = defaultContent
                            } else if (state.value != defaultContent) {
                                updateContent(state.value)
                                lastCommitted.value = state.value
                            }
                        }
                    }
                    focusManager?.hide()
                }
            )
        },
        focusLoseListener = remember(defaultContent, state, updateContent) {
            {
                when {
                    // The extra check against lastCommitted stops a value already sent on Done
                    // from being sent again when focus leaves the field afterwards.
                    state.value != defaultContent && state.value != lastCommitted.value -> {
                        if (state.value.isEmpty()) {
                            ToastUtils.showResourceToast(com.galvidor.base.R.string.input_limit)
                            state.value = defaultContent
                        } else if (state.value != defaultContent) {
                            updateContent(state.value)
                            lastCommitted.value = state.value
                        }
                    }
                }
            }
        }
    )
    // The effect restarts on every change of imeVisible and acts only when the keyboard has just
    // hidden, so an edit is still committed when the keyboard is closed without pressing Done. On
    // first composition the text equals defaultContent, so nothing is sent.
    val imeVisible = rememberImeVisible().value
    // Commit the edit once the keyboard is dismissed
    LaunchedEffect(imeVisible) {
        if (!imeVisible) {
            when {
                state.value != defaultContent && state.value != lastCommitted.value -> {
                    if (state.value.isEmpty()) {
                        ToastUtils.showResourceToast(com.galvidor.base.R.string.input_limit)
                        state.value = defaultContent
                    } else if (state.value != defaultContent) {
                        updateContent(state.value)
                        lastCommitted.value = state.value
                    }
                }
            }
        }
    }
}

/**
 * Builds one 56dp row with the title at the left, a trailing part chosen by editType, and then
 * either a spacer or an arrow.
 */
@Composable
private fun EditItem(
    headImg: String? = null,
    content: String? = null,
    titleStr: String,
    editType: EditType,
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {}
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 16.dp)
    // Starting at 1 lets the first real tap pass the one-second check. Example: a tap at 5000 ms
    // is accepted and stored; a tap at 5600 fails 4600 >= 5000 and is ignored; a tap at 6000 is
    // accepted.
    val lastTapTime = remember { mutableLongStateOf(1L) }
    // With a dedicated interaction source and indication set to null, the row shows no ripple when
    // pressed.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true
        ) {
            // Ignore taps within one second of the previous one
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - 1000 >= lastTapTime.longValue) {
                // Only avatar rows forward the tap. Accepted taps on other rows still move
                // lastTapTime forward.
                if (editType === EditType.Icon) {
                    onClick()
                }
                lastTapTime.longValue = currentClickTime
            }
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        titleText(text = titleStr)

        when (editType) {
            EditType.Icon -> {
                Spacer(Modifier.weight(1f))

                if (headImg != null) {
                    // Placeholder and error use the same mipmap, so the default head picture shows
                    // both while loading and when the load fails.
                    val errorImage = painterResource(R.mipmap.ic_feedback_user_heading)
                    val placeholderImage = painterResource(R.mipmap.ic_feedback_user_heading)

                    AsyncImage(
                        model = headImg,
                        contentDescription = "",
                        modifier = Modifier
                            .size(32.dp)
                            .clip(CircleShape),
                        placeholder = placeholderImage,
                        error = errorImage,
                        contentScale = ContentScale.Crop
                    )
                }
            }

            EditType.EditText -> {
                // The nickname field asks for the email keyboard layout. An absent username starts
                // the field as an empty string.
                EditContent(
                    defaultContent = content ?: "",
                    keyboardType = KeyboardType.Email,
                    updateContent = onValueChange
                )
            }

            EditType.Password -> {
                // The Password keyboard type usually hides the typed text. The field starts from
                // content, which this screen never passes, so it begins empty.
                EditContent(
                    defaultContent = content ?: "",
                    keyboardType = KeyboardType.Password,
                    updateContent = onValueChange
                )
            }

            else -> {
                // The weighted spacer pushes the read-only text to the right edge; a null content
                // leaves the space empty.
                Spacer(Modifier.weight(1f))
                if (content != null) {
                    primaryText(text = content)
                }
            }
        }

        // NormalText and Icon rows end with a 24dp gap. Every other type gets the 8dp arrow, which
        // marks the row as editable.
        if (editType === EditType.NormalText || editType === EditType.Icon) {
            Spacer(Modifier.width(24.dp))
        } else {
            Image(
                painter = painterResource(R.drawable.ic_arrow_to),
                contentDescription = "",
                modifier = Modifier.size(8.dp)
            )
        }
    }
}
