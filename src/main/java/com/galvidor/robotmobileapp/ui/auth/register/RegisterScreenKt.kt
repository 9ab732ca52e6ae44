/*
 * Builds the registration screen in Jetpack Compose, with phone number, SMS code and password
 * fields, a register button, a link back to login and an agreement checkbox. RegisterScreen
 * collects a RegisterViewModel's state and passes its flags down: loading, SMS sent, password
 * visibility, agreement and message. User actions go back up as view-model calls through lambdas.
 * Typed text lives in RegisterForm's own saveable state, so the view model only sees the values
 * when sendSms or register is called. A non-blank message is shown as a toast and then cleared.
 */
package com.galvidor.robotmobileapp.ui.auth.register

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.throttledIconButton
import com.galvidor.navigation.LoginRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.auth.login.AgreementRow
import com.galvidor.robotmobileapp.ui.auth.login.LoginTips
import com.galvidor.utils.ToastUtils
import screen.AppContext

/**
 * 注册页面
 */
@Preview
@Composable
fun RegisterScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the same
    // RegisterViewModel is reused across recompositions and configuration changes.
    val viewModel: RegisterViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 显示错误提示
    if (uiState.message.isNotBlank()) {
        Toast.makeText(context, uiState.message, Toast.LENGTH_SHORT).show()
        // Clearing the message right after the toast makes the next recomposition see a blank
        // message. Without it, every recomposition while the message stays non-blank would show
        // the same toast again.
        viewModel.clearErrorMessage()
    }

    // 使用 ScreenScaffold
    ScreenScaffold(
        isLoading = uiState.isLoading
    ) {
        // fillMaxSize gives the Column a fixed height, which the weighted spacer further down
        // needs so it has leftover space to take.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 页面标题
            RegisterTitle()
            Spacer(modifier = Modifier.height(10.dp))
            // 注册表单
            RegisterForm(
                sendSms = { viewModel.sendSms(it) },    // 发送短信回调  (sendSms)
                resetSmsStatus = { viewModel.resetUiState() },  // 重置短信发送状态回调 (resetSmsStatus)
                isCounting = uiState.sendSmsSuccess,    // 验证码倒计时状态 (isCounting)
                hidePwd = { viewModel.toggleShowPassword() },              // 密码可见性切换回调 (hidePwd)
                pwdVisible = uiState.showPwd,   // 密码可见性状态 (pwdVisible)
                register = { username, password, verfiedCode ->         // 注册回调
                    viewModel.register(username, password, verfiedCode)
                }
            )
            Spacer(modifier = Modifier.height(24.dp))

            // 立即登录文本
            val colorHasAccount = colorResource(R.color.FF666666)
            val colorLoginRightNow = colorResource(id = R.color.FFFF8730)
            // Both strings sit in one paragraph with different span colors, FF666666 for the
            // account prompt followed by FFFF8730 for the login prompt, so they read as a single
            // line.
            val text = buildAnnotatedString {
                withStyle(ParagraphStyle()) {
                    withStyle(SpanStyle(color = colorHasAccount)) {
                        append(context.getString(R.string.has_account))
                    }
                    withStyle(SpanStyle(color = colorLoginRightNow)) {
                        append(context.getString(R.string.login_right_now))
                    }
                }
            }
            // The click target is the whole Text, not just the colored login span. Tapping it pops
            // the back stack to LoginRoute.path instead of pushing a new login destination.
            Text(
                text = text,
                fontSize = 16.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable { RouteNavigatorImpl.popTo(LoginRoute.path) }
            )

            // 登录条款复选框
            Spacer(modifier = Modifier.weight(1f))
            // The weight(1f) spacer above takes all remaining height, which pushes this row toward
            // the bottom with 55dp below it. The checked state comes from the view model, and a
            // tap only asks the view model to toggle it.
            AgreementRow(
                checked = uiState.checkAgreement,
                onChecked = { viewModel.toggleAgreement() }
            )
            Spacer(modifier = Modifier.height(55.dp))
        }
    }
}


/**
 * 展示页面标题文字
 */
@Composable
private fun RegisterTitle() {
    // RegisterTitle emits straight into the caller's Column, so these spacers stack vertically:
    // 48dp above the title and 40dp below it.
    Spacer(modifier = Modifier.height(48.dp))
    LoginTips(
        tips = stringResource(R.string.register),
    )
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * 注册表单
 */
@Composable
private fun RegisterForm(
    sendSms: (String) -> Unit,
    resetSmsStatus: () -> Unit,
    isCounting: Boolean,
    hidePwd: () -> Unit,
    pwdVisible: Boolean,
    register: (String, String, String) -> Unit
) {
    // 用户名、密码、验证码输入状态
    var usernameText by rememberSaveable { mutableStateOf("") }
    // rememberSaveable keeps each typed string across configuration changes and saved-state
    // restoration, because String is saveable by default.
    var passwordText by rememberSaveable { mutableStateOf("") }
    var verfiedCode by rememberSaveable { mutableStateOf("") }
    // This can be null when no software keyboard controller is available. Every use goes through
    // ?., so hiding the keyboard then does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // 用户名
    ClearableTextField(
        value = usernameText,
        onValueChange = { usernameText = it },
        onClear = { usernameText = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        textStyle = TextStyle.Default.copy(
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        ),
        placeholder = {
            Text(text = stringResource(R.string.hint_input_phone_number))
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        )
    )
    // The code field sits between phone and password. Its trailing CountDownButton reads
    // usernameText, so the phone number must be typed first.
    Spacer(modifier = Modifier.height(10.dp))
    // 获取验证码TextField
    ClearableTextField(
        value = verfiedCode,
        onValueChange = { verfiedCode = it },
        onClear = { verfiedCode = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        textStyle = TextStyle.Default.copy(
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        ),
        placeholder = {
            Text(text = stringResource(R.string.hint_input_verify_code))
        },
        trailingIcon = {
            CountDownButton(
                onClick = {
                    if (usernameText.isBlank()) {
                        // A blank or whitespace-only number such as "  " stops here with a toast
                        // built from the application context, and sendSms is not called.
                        ToastUtils.showToastAsync(AppContext.getContext().getString(R.string.error_input_number_first))
                    } else {
                        // Only the phone number is passed up. startCounting follows the view
                        // model's sendSmsSuccess flag, and when the countdown ends
                        // onCountdownFinished calls resetUiState.
                        sendSms(usernameText)
                    }
                },
                onCountdownFinished = {
                    resetSmsStatus()
                },
                startCounting = isCounting
            )
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        )
    )

    // In the password field, pwdVisible picks both the eye icon and whether
    // PasswordVisualTransformation masks the input. Its Go key calls register with the current
    // values and then hides the keyboard, without checking the enabled rule the button uses.
    Spacer(modifier = Modifier.height(10.dp))
    // 密码
    ClearableTextField(
        value = passwordText,
        onValueChange = { passwordText = it },
        onClear = { passwordText = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        textStyle = TextStyle.Default.copy(
            color = colorResource(id = R.color.FF333333),
            fontSize = 16.sp
        ),
        placeholder = {
            Text(text = stringResource(R.string.hint_input_password))
        },
        trailingIcon = {
            throttledIconButton(
                onClick = { hidePwd() },
                iconRes = if (pwdVisible) R.mipmap.icon_user_login_pwd_show else R.mipmap.icon_user_login_pwd_hide
            )
        },
        visualTransformation = if (pwdVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Go
        ),
        keyboardActions = KeyboardActions(
            onGo = {
                register(usernameText, passwordText, verfiedCode)
                keyboardController?.hide()
            }
        )
    )



    Spacer(modifier = Modifier.height(32.dp))

    // The button is enabled only when all three fields are non-blank. For example, "138…", "" and
    // "pw" leaves it disabled until a code is typed. On click the keyboard is hidden first, then
    // register gets the values in the order username, password, code.
    GradientTextButton(
        text = stringResource(R.string.register),
        enabled = usernameText.isNotBlank() && verfiedCode.isNotBlank() && passwordText.isNotBlank(),
        onClick = {
            keyboardController?.hide()
            register(usernameText, passwordText, verfiedCode)
        }
    )
}
