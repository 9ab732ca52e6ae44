/*
 * Collects a sub-user's nickname, account and password through three text fields, checks them
 * locally, and sends them to SubUsersAddViewModel only when all checks pass. Each field's text
 * lives in a remembered MutableState owned by SubUsersAddScreen and handed to LabeledInputRow,
 * which writes every keystroke back into it. The save handler reads those same states, checking
 * nickname, then account, then password, and stops at the first failure. From the ViewModel the
 * screen reads only the isLoading flag of uiState, which it passes to ScreenScaffold.
 */
package com.galvidor.robotmobileapp.ui.subuser.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R as BaseR
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.IndicatorTextField
import com.galvidor.componts.alignedBodyText
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.auth.login.LoginMessage
import com.galvidor.utils.ToastUtils

/**
 * Composable screen for adding sub-users.
 *
 * Displays a form with nickname, account, and password input fields along with a save button.
 * Handles validation and triggers ViewModel actions on user confirmation.
 *
 * @param model The ViewModel for sub-user add operations, injected via Hilt.
 */
@Composable
fun SubUsersAddScreen(
    model: SubUsersAddViewModel = hiltViewModel(),
) {
    // The delegate re-reads uiState on each recomposition, and collection pauses while the
    // lifecycle is below STARTED, so isLoading changes arrive only while the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Plain remember keeps typed text across recompositions but not across configuration changes
    // or leaving composition, so the form starts empty again in those cases.
    val nickNameStr = remember { mutableStateOf("") }
    val accountStr = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    ScreenScaffold(
        topBar = {
            alignedBodyText(Modifier, stringResource(id = R.string.add_sub_account))
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passing the MutableState itself, not its value, lets the row update the
                // screen-owned state that the save handler later validates.
                LabeledInputRow(
                    tips = stringResource(id = R.string.nickname),
                    hintTips = stringResource(id = R.string.enter_nickname),
                    contentStr = nickNameStr
                )
                LabeledInputRow(
                    tips = stringResource(id = R.string.account),
                    hintTips = stringResource(id = R.string.enter_subaccount),
                    contentStr = accountStr
                )
                LabeledInputRow(
                    tips = stringResource(id = BaseR.string.password),
                    hintTips = stringResource(id = R.string.enter_subaccount_password),
                    contentStr = password
                )
                Spacer(modifier = Modifier.height(24.dp))
                GradientTextButton(
                    text = stringResource(id = BaseR.string.save),
                    onClick = {
                        when {
                            // The branches are tried in order, so with every field empty only the
                            // nickname prompt appears; each failing branch returns from the click
                            // lambda before the ViewModel is called.
                            nickNameStr.value.isEmpty() -> {
                                ToastUtils.showResourceToast(R.string.enter_nickname)
                                return@GradientTextButton
                            }

                            accountStr.value.isEmpty() -> {
                                ToastUtils.showResourceToast(R.string.enter_subaccount)
                                return@GradientTextButton
                            }

                            // Only a minimum length is enforced here: "abc12" (5 characters) shows
                            // the tip, while "abc123" (6) passes on to the next branch.
                            password.value.length < 6 -> {
                                ToastUtils.showResourceToast(R.string.input_pwd_tips)
                                return@GradientTextButton
                            }

                            else -> {
                                // Values are passed exactly as typed, in nickname, account,
                                // password order.
                                model.updateUserInfo(
                                    nickNameStr.value, accountStr.value, password.value
                                )
                            }
                        }
                    }
                )
            }
        },
        isLoading = uiState.isLoading
    )
}

/**
 * Renders a label above a text field bound to the given state, with the hint shown in the decoration box.
 *
 * @param tips The text to display as the field label.
 * @param hintTips The hint text shown in the field's decoration.
 * @param contentStr The MutableState holding the current field value.
 */
@Composable
fun LabeledInputRow(
    tips: String, hintTips: String, contentStr: MutableState<String>
) {
    alignedBodyText(Modifier.padding(top = 16.dp, bottom = 8.dp), tips)
    // The field is controlled: it displays contentStr.value and writes each edit back through
    // onValueChange, so the caller's state is the single source of the text.
    IndicatorTextField(
        value = contentStr.value, onValueChange = {
            contentStr.value = it
        },
        textStyle = TextStyle.Default.copy(
            color = colorResource(id = R.color.FF333333), fontSize = 16.sp
        ),
        placeholder = {
            LoginMessage(hintTips)
        },
    )
}
