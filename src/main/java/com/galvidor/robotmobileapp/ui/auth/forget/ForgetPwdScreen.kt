/*
 * Implements a two-step password reset screen in Compose: the first step collects an account and
 * an SMS code, the second collects the new password twice. ForgetPwdViewModel's uiState decides
 * which step is shown (hasInputVerifyCode), whether the loading overlay is up, whether each
 * password field is in plain text, and which one-shot message to show. Each step keeps its own
 * field text in rememberSaveable and hands it to the view model only on actions: sending a code,
 * pressing next, or submitting. Back navigation reads the same step flag, so it moves from the
 * second step back to the first before leaving the screen.
 */
package com.galvidor.robotmobileapp.ui.auth.forget

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.throttledIconButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.GradientTextButton
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.auth.register.CountDownButton

/**
 * 忘记密码页面
 * 
 * 功能描述：
 * 1. 包含页面完整逻辑：首屏（账号+验证码）、二屏（两次密码输入）
 * 2. 通过 ForgetPwdViewModel 管理业务状态与副作用
 * 
 * @see ForgetPwdViewModel 业务逻辑管理
 */
@Composable
@Preview
fun ForgetPwdScreen() {
    // 应用上下文，用于 Toast 提示等
    val context = LocalContext.current
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so both steps
    // and the back handler share it and its state survives recomposition and configuration
    // changes.
    val viewModel: ForgetPwdViewModel = viewModel()
    // ViewModel 状态收集（Lifecycle感知）
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 软键盘控制器，用于隐藏键盘
    val keyboardController = LocalSoftwareKeyboardController.current
    // 返回键处理：第二屏返回第一屏；第一屏返回上页
    BackHandler {
        // This branch uses the same flag as the layout switch below, so back on the password step
        // stays on this screen instead of popping it.
        if (uiState.hasInputVerifyCode) {
            // The screen itself changes no step state here; returning to the first step depends
            // entirely on what resetState does to uiState.
            viewModel.resetState()
        } else {
            // Only reached on the account step, so back there leaves the forgot-password screen
            // entirely.
            RouteNavigatorImpl.popBackStack() // 返回上页
        }
    }

    // 错误信息提示（Toast）
    if (uiState.messageText.isNotBlank()) {
        // The Toast is raised during composition, so it fires again on every recomposition for as
        // long as messageText stays non-blank.
        Toast.makeText(context, uiState.messageText, Toast.LENGTH_SHORT).show()
        // Clearing right after showing is what makes the message one-shot; without it, each later
        // recomposition would stack another identical Toast.
        viewModel.clearErrorMsg()
    }

    // 加载态
    val isLoading = uiState.isLoading

    // 脚手架：标题、页面内容与加载态
    ScreenScaffold(
        topBar = { CommonTopBar(title = stringResource(R.string.forget_password)) },
        content = {
            // 页面背景与布局容器
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.F7F7F7))
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 内容容器（带水平外边距）
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // Only one step is in composition at a time, so the step being left drops its
                    // rememberSaveable state and rebuilds it from its initial values when shown
                    // again.
                    if (uiState.hasInputVerifyCode) {
                        // 第二步：新密码 + 再次确认 + 确定按钮
                        PasswordStep(
                            context = context,
                            viewModel = viewModel,
                            showPwd1 = uiState.showPwd1,
                            showPwd2 = uiState.showPwd2,
                            keyboardController = keyboardController
                        )
                    } else {
                        // 第一步：手机号 + 验证码 + 下一步按钮
                        AccountStep(
                            context = context,
                            viewModel = viewModel,
                            isSmsSent = uiState.sendSmsSuccess,
                            keyboardController = keyboardController
                        )
                    }
                }
            }
        },
        isLoading = isLoading
    )
}

/**
 * 首屏组件：包含手机号输入、验证码输入（含倒计时）与下一步按钮。
 */
@Composable
fun AccountStep(
    context: Context,
    viewModel: ForgetPwdViewModel,
    isSmsSent: Boolean,
    keyboardController: SoftwareKeyboardController?
) {
    // 手机号文本状态
    var accountText by rememberSaveable { mutableStateOf(viewModel.getAccount()) }
    // 验证码文本状态
    var verifyCode by rememberSaveable { mutableStateOf(viewModel.getCode()) }

    // Top gap between the app bar and the first field; the later spacers repeat the same rhythm of
    // 24dp before fields and buttons and 16dp between fields.
    Spacer(modifier = Modifier.height(24.dp))

    // 手机号输入框
    val inputValue = accountText
    // Typing only updates the local accountText; the view model sees the account only when a code
    // is sent or the next button is pressed. ImeAction.Next has no handler here, so the keyboard's
    // default focus move applies.
    ClearableTextField(
        value = inputValue,
        onValueChange = { accountText = it },
        onClear = { accountText = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, colorResource(R.color.FFEBEBEB), RoundedCornerShape(8.dp))
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        textStyle = TextStyle.Default.copy(
            fontSize = 16.sp,
            color = colorResource(com.galvidor.pocketDoni.R.color.FF333333)
        ),
        placeholder = { Text(text = stringResource(R.string.login_input_number)) },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        ),
    )

    // The spacer is painted the page colour so the gap between the white fields matches the
    // surrounding background.
    Spacer(
        modifier = Modifier
            .height(16.dp)
            .background(colorResource(R.color.F7F7F7))
    )

    // 验证码输入框（含获取验证码倒计时按钮）
    val codeText = verifyCode
    // The trailing CountDownButton takes three positional arguments: a click handler, a finish
    // handler that calls onCountDownFinish, and the sendSmsSuccess flag from uiState.
    ClearableTextField(
        value = codeText,
        onValueChange = { verifyCode = it },
        onClear = { verifyCode = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, colorResource(R.color.FFEBEBEB), RoundedCornerShape(8.dp))
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        textStyle = TextStyle.Default.copy(
            fontSize = 16.sp,
            color = colorResource(com.galvidor.pocketDoni.R.color.FF333333)
        ),
        placeholder = { Text(text = stringResource(R.string.login_input_code)) },
        trailingIcon = {
            CountDownButton(
                {
                    // 未输入手机号时先提示，否则发送验证码
                    if (accountText.isBlank()) {
                        // A blank account, including one holding only spaces such as "  ", is
                        // rejected locally with a direct Toast. It does not go through
                        // messageText, and no view model call is made.
                        Toast.makeText(
                            context,
                            context.getString(R.string.error_input_number_first),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Sends the account currently typed in the field, not the value the view
                        // model was seeded with, so edits made after the step opened are used.
                        viewModel.sendVerifyCode(accountText, context)
                    }
                },
                { viewModel.onCountDownFinish() },
                isSmsSent
            )
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        ),
    )

    // The next button below is enabled only when both fields are non-blank after trimming, so an
    // account "123" with code " " leaves it disabled. On click it hides the keyboard and passes
    // hasInputVerifyCode = true along with both values to updateAccountInfo.
    Spacer(modifier = Modifier.height(24.dp))

    // 下一步按钮：账号与验证码均非空时可点击
    GradientTextButton(
        onClick = {
            keyboardController?.hide()
            // 提交账号与验证码
            viewModel.updateAccountInfo(
                hasInputVerifyCode = true,
                account = accountText,
                code = verifyCode
            )
        },
        enabled = accountText.isNotBlank() && verifyCode.isNotBlank(),
        text = stringResource(id = R.string.next_step),
    )
}

/**
 * 第二屏组件：输入新密码、再次输入密码并确认。
 */
@Composable
fun PasswordStep(
    context: Context,
    viewModel: ForgetPwdViewModel,
    showPwd1: Boolean,
    showPwd2: Boolean,
    keyboardController: SoftwareKeyboardController?
) {
    // Unlike the account step, passwords are not seeded from the view model, so they start empty
    // each time this step enters composition, for example after backing out and pressing next
    // again.
    var pwd1 by rememberSaveable { mutableStateOf("") }
    // The confirmation entry is kept separately. This composable never compares it with pwd1; both
    // strings are passed unchanged to resetPwd.
    var pwd2 by rememberSaveable { mutableStateOf("") }

    // Same 24dp top gap as the account step, so switching steps keeps the fields in the same
    // position.
    Spacer(modifier = Modifier.height(24.dp))

    // 新密码
    ClearableTextField(
        value = pwd1,
        onValueChange = { pwd1 = it },
        onClear = { pwd1 = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, colorResource(R.color.FFEBEBEB), RoundedCornerShape(8.dp))
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        textStyle = TextStyle.Default.copy(
            fontSize = 16.sp,
            color = colorResource(com.galvidor.pocketDoni.R.color.FF333333)
        ),
        placeholder = { Text(text = stringResource(R.string.input_new_pwd)) },
        trailingIcon = {
            // 明文/密文切换
            throttledIconButton(
                { viewModel.togglePwd1Visibility() },
                if (showPwd1) R.mipmap.icon_user_login_pwd_show else R.mipmap.icon_user_login_pwd_hide
            )
        },
        visualTransformation = if (showPwd1) {
            // 明文模式：显示原始密码
            VisualTransformation.None
        } else {
            // 密码模式：显示遮罩
            PasswordVisualTransformation()
        },

        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next
        ),

    )

    // Same background-coloured 16dp gap used between the fields of the account step.
    Spacer(
        modifier = Modifier
            .height(16.dp)
            .background(colorResource(R.color.F7F7F7))
    )

    // 再次确认密码
    ClearableTextField(
        value = pwd2,
        onValueChange = {
            pwd2 = it
        },
        onClear = { pwd2 = "" },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, colorResource(R.color.FFEBEBEB), RoundedCornerShape(8.dp))
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12))
            .clipToBounds(),
        textStyle = TextStyle.Default.copy(
            fontSize = 16.sp,
            color = colorResource(com.galvidor.pocketDoni.R.color.FF333333)
        ),
        placeholder = { Text(text = stringResource(R.string.input_new_pwd_again)) },
        trailingIcon = {
            // 明文/密文切换
            throttledIconButton(
                { viewModel.togglePwd2Visibility() },
                if (showPwd2) R.mipmap.icon_user_login_pwd_show else R.mipmap.icon_user_login_pwd_hide
            )
        },
        visualTransformation = if (showPwd2) {
            // 明文模式：显示原始密码
            VisualTransformation.None
        } else {
            // 密码模式：显示遮罩
            PasswordVisualTransformation()
        },

        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Go
        ),
        keyboardActions = KeyboardActions(onGo = {
            // 键盘 Go 动作：执行密码重置
            viewModel.resetPwd(context, pwd1, pwd2)
            keyboardController?.hide()
        })
    )

    // Submission has two entry points that pass the same arguments to resetPwd: the Go action on
    // the confirmation field and the button below. Only the button is gated on both passwords
    // being non-blank. Each password field's visibility comes from its own uiState flag, toggled
    // through throttledIconButton, so the two fields switch independently.
    Spacer(modifier = Modifier.height(24.dp))

    // 确定按钮：两次密码均非空时可点击
    GradientTextButton(
        onClick = {
            // 执行重置密码
            keyboardController?.hide()
            viewModel.resetPwd(context, pwd1, pwd2)
        },
        enabled = pwd1.isNotBlank() && pwd2.isNotBlank(),
        text = stringResource(id = R.string.sure),
    )
}
