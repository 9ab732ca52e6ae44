/*
 * Compose login screen. It keeps the typed phone number and password in saveable local state and
 * reads loading, password visibility, agreement and message flags from LoginViewModel's uiState.
 * Login runs from the button or the keyboard's Go action; both paths pass the fields and the
 * Context to viewModel.login and hide the keyboard. The forgot-password, register and agreement
 * links each keep their own last-tap time and navigate through RouteNavigatorImpl only outside the
 * DEFAULT_INTERVAL window. AgreementRow is stateless: the caller passes the checked flag from
 * uiState, and onChecked routes back to viewModel.toggleAgreement.
 */
package com.galvidor.robotmobileapp.ui.auth.login

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.componts.ClearableTextField
import com.galvidor.componts.DEFAULT_INTERVAL
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.getLastTapTime
import com.galvidor.componts.setLastTapTime
import com.galvidor.componts.throttledIconButton
import com.galvidor.navigation.ForgetPasswordRoute
import com.galvidor.navigation.RegisterRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.WebViewRoute
import com.galvidor.pocketDoni.R
import screen.AppContext

/**
 * 登录页面
 */
@Composable
@Preview
fun LoginScreen() {
    // checkNotNull throws IllegalStateException with the given message when no ViewModelStoreOwner
    // is in the composition, so the screen must be hosted under an owner such as an Activity or
    // navigation entry.
    val viewModel: LoginViewModel = viewModel(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" })
    val keyboardController = LocalSoftwareKeyboardController.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // emitted then is seen only on return.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    
    // 当 defaultUserPhone 变化时，更新 username
    val username = rememberSaveable(uiState.value.defaultUserPhone) { mutableStateOf(uiState.value.defaultUserPhone) }
    // The password survives configuration changes and process recreation through rememberSaveable
    // and always starts empty; it has no key, so it is not reset when defaultUserPhone changes.
    val password = rememberSaveable { mutableStateOf("") }
    
    // Backs the clear action of the phone field; the field shows the empty value on the next
    // recomposition.
    fun clearUsername() {
        username.setUsername("")
    }

    fun clearPassword() {
        password.setPassword("")
    }
    
    fun onPasswordChanged(value: String) {
        password.setPassword(value)
    }

    fun toggleAgreement() {
        viewModel.toggleAgreement()
    }

    // Keyboard Go path: login is requested first and the keyboard hidden after, the reverse order
    // of loginClick below.
    fun submitLogin(context: Context, keyboardController: SoftwareKeyboardController?) {
        viewModel.login(username.getUsername(), password.getPassword(), context)
        keyboardController?.hide()
    }
    
    // Read once here so the toast, both login paths and the register text share the same Context.
    val context = LocalContext.current
    
    // Button path: hides the keyboard, then sends the current field values to the view model.
    fun loginClick(keyboardController: SoftwareKeyboardController?) {
        keyboardController?.hide()
        viewModel.login(username.getUsername(), password.getPassword(), context)
    }
    
    // This runs during composition, not in an effect, so it runs again on every recomposition
    // while the message stays non-blank.
    val error = uiState.value.message
    if (error.isNotBlank()) {
        val state = uiState.value
        // A non-blank message with success true produces no toast but is still passed to
        // clearErrorMessage.
        if (!state.success) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
        viewModel.clearErrorMessage()
    }
    // Drives the loading state of ScreenScaffold; the fields below are composed whether or not it
    // is true.
    val loading = uiState.value.isLoading

    ScreenScaffold(isLoading = loading) { innerPadding ->
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 登录标题
            Spacer(modifier = Modifier.height(48.dp))
            LoginTips(stringResource(R.string.login_welcome))

            Spacer(modifier = Modifier.height(94.dp))
            // Phone field: ImeAction.Next puts a Next key on the keyboard, and no keyboardActions
            // are set here.
            ClearableTextField(
                value = username.getUsername(),
                onValueChange = { username.setUsername(it) },
                onClear = { clearUsername() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                textStyle = TextStyle.Default.copy(
                    color = colorResource(id = R.color.FF333333),
                    fontSize = 16.sp
                ),
                placeholder = {
                    Text(text = stringResource(R.string.login_phone_hint))
                },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next)
            )

            Spacer(modifier = Modifier.height(10.dp))
            // Password field: uiState.showPwd selects both the trailing icon and the visual
            // transformation, so the two always agree. The Go key runs submitLogin.
            ClearableTextField(
                value = password.getPassword(),
                onValueChange = { onPasswordChanged(it) },
                onClear = { clearPassword() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                textStyle = TextStyle.Default.copy(
                    color = colorResource(id = R.color.FF333333),
                    fontSize = 16.sp
                ),
                placeholder = {
                    Text(text = stringResource(R.string.login_password_hint))
                },
                trailingIcon = {
                    // 密码显示/隐藏切换图标
                    throttledIconButton(
                        onClick = { viewModel.togglePasswordVisible() },
                        iconRes = if (uiState.value.showPwd) R.mipmap.icon_user_login_pwd_show else R.mipmap.icon_user_login_pwd_hide
                    )
                },
                visualTransformation = if (uiState.value.showPwd) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(onGo = { submitLogin(context, keyboardController) })
            )

            // 忘记密码
            Spacer(modifier = Modifier.height(7.dp))
            // Starting at 1L means the first tap passes the check whenever now minus
            // DEFAULT_INTERVAL is at least 1, which holds for any current clock reading, so the
            // first tap is never dropped.
            val forgotPwdLastClickTime = remember { mutableLongStateOf(1L) }
            val forgotPwdInteractionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.login_forget_password),
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable(
                        interactionSource = forgotPwdInteractionSource,
                        indication = null
                    ) {
                        val now = System.currentTimeMillis()
                        // A tap navigates only when now minus 1000 ms is at or past the value
                        // getLastTapTime reads from forgotPwdLastClickTime. The time is
                        // stored only after a tap goes through, so dropped taps do not push the
                        // window forward.
                        if (now - DEFAULT_INTERVAL >= getLastTapTime(forgotPwdLastClickTime)) {
                            // The route path is handed to navigateBack; the time is stored only
                            // after this call returns.
                            RouteNavigatorImpl.navigateBack(ForgetPasswordRoute.path())
                            setLastTapTime(forgotPwdLastClickTime, now)
                        }
                    },
                color = colorResource(id = R.color.FFFF8730),
                fontSize = 14.sp
            )

            // 登录按钮
            Spacer(modifier = Modifier.height(22.dp))
            // Enabled only when both fields hold a non-whitespace character, so "   " in either
            // field keeps it disabled. The agreement flag plays no part here.
            GradientTextButton(
                onClick = { loginClick(keyboardController) },
                enabled = username.getUsername().isNotBlank() && password.getPassword().isNotBlank(),
                text = stringResource(R.string.login_btn)
            )

            // 新用户注册
            Spacer(modifier = Modifier.height(24.dp))
            // The whole Text is clickable, not only the register span. Both spans share one
            // paragraph style.
            // Read here: buildAnnotatedString's block is not composable.
            val newUserColor = colorResource(id = R.color.FF666666)
            // Colors are resolved here because colorResource is composable; the strings below come
            // from context.getString for the same reason.
            val registerColor = colorResource(id = R.color.FFFF8730)
            // Example: the R.string.login_new_user text comes out in FF666666 and the
            // R.string.register text right after it in FF8730, in one paragraph.
            val newUserString = buildAnnotatedString {
                withStyle(style = ParagraphStyle()) {
                    withStyle(style = SpanStyle(color = newUserColor)) {
                        append(context.getString(R.string.login_new_user))
                    }
                    withStyle(style = SpanStyle(color = registerColor)) {
                        append(context.getString(R.string.register))
                    }
                }
            }
            // A separate timestamp, so a tap on forgot-password does not block a register tap
            // inside the same window.
            val registerLastClickTime = remember { mutableLongStateOf(1L) }
            val registerInteractionSource = remember { MutableInteractionSource() }
            Text(
                text = newUserString,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        interactionSource = registerInteractionSource,
                        indication = null
                    ) {
                        val now = System.currentTimeMillis()
                        if (now - DEFAULT_INTERVAL >= getLastTapTime(registerLastClickTime)) {
                            // Register uses popTo with its route path, where the other two links
                            // use navigateBack.
                            RouteNavigatorImpl.popTo(RegisterRoute.path())
                            setLastTapTime(registerLastClickTime, now)
                        }
                    },
                fontSize = 16.sp
            )

            // 协议区域
            Spacer(modifier = Modifier.weight(1f))
            // Read from uiState on each recomposition; the tap handler only asks the view model to
            // flip it.
            val checkAgreement = uiState.value.checkAgreement
            AgreementRow(
                checkAgreement,
                onChecked = { toggleAgreement() }
            )
            // Fixed bottom gap; the weight(1f) spacer above takes the remaining height, so the
            // agreement row sits 55.dp above the column's bottom padding.
            Spacer(modifier = Modifier.height(55.dp))
        }
    }
}

/**
 * Plain accessors over the MutableState value; reading value inside composition subscribes the
 * caller to changes.
 */
private fun MutableState<String>.getUsername(): String = this.value
private fun MutableState<String>.setUsername(value: String) { this.value = value }

/**
 * Same shape as the username pair; the password state is read and written only through these.
 */
private fun MutableState<String>.getPassword(): String = this.value
private fun MutableState<String>.setPassword(value: String) { this.value = value }
/**
 * Returns uiState's current value; the shown code reads uiState.value directly instead.
 */
private fun State<LoginUiState>.getUiState(): LoginUiState = this.value

/**
 * Needs a ColumnScope receiver so its Row can call align(Alignment.CenterHorizontally). It holds
 * no checked state; the caller passes checked and must update it in onChecked.
 */
@Composable
fun ColumnScope.AgreementRow(
    checked: Boolean,
    onChecked: () -> Unit
) {
    // Centered within the parent column; the radio button and text are vertically centered against
    // each other.
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the radio button calls onChecked directly with no throttling. Its size is forced
        // to 6.dp wide by 66.dp tall.
        RadioButton(
            selected = checked,
            onClick = onChecked,
            modifier = Modifier
                .width(6.dp)
                .height(66.dp)
                .align(Alignment.CenterVertically),
            colors = RadioButtonDefaults.colors().copy(
                selectedColor = colorResource(id = R.color.FF333333),
                unselectedColor = colorResource(id = R.color.FFBDBDBD)
            )
        )
        // Each AgreementRow instance keeps its own timestamp, starting at 1L like the others.
        val userAgreementLastClickTime = remember { mutableLongStateOf(1L) }
        val userAgreementInteractionSource = remember { MutableInteractionSource() }
        // Only this text, not the radio button, opens the agreement page; the 10.dp padding sits
        // outside the clickable area.
        Text(
            text = stringResource(R.string.login_user_agreement),
            modifier = Modifier
                .padding(10.dp)
                .clickable(
                    interactionSource = userAgreementInteractionSource,
                    indication = null
                ) {
                    // Same window check as the other links: the navigation runs and the new time
                    // is stored only when the check passes.
                    val now = System.currentTimeMillis()
                    if (now - DEFAULT_INTERVAL >= getLastTapTime(userAgreementLastClickTime)) {
                        // The title string comes from AppContext.context() rather than the
                        // composition's LocalContext, and is passed with the key "privacy" to
                        // WebViewRoute.routeFor.
                        RouteNavigatorImpl.navigateBack(
                            WebViewRoute.routeFor(
                                AppContext.context().getString(R.string.main_privacy),
                                "privacy"
                            )
                        )
                        // Storing the time after navigation means a tap that fails the window
                        // check leaves the previous time in place.
                        setLastTapTime(userAgreementLastClickTime, now)
                    }
                },
            color = colorResource(id = R.color.FF666666),
            fontSize = 13.sp
        )
    }
}
