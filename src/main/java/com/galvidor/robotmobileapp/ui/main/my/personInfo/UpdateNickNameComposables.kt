package com.galvidor.robotmobileapp.ui.main.my.personInfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.auth.login.LoginMessage

/**
 * The nickname screen's fixed parts: the title bar (back goes one entry back) and the hint shown
 * in the empty field. Kotlin form of UpdateNickNameScreen.java, which is left out of the build.
 */
object UpdateNickNameScreen {
    val content: @Composable () -> Unit = {
        ActionTitleBar(
            onClick = { RouteNavigatorImpl.navigateBack() },
            title = stringResource(R.string.modify_nickname),
        )
    }

    val tips: @Composable () -> Unit = {
        LoginMessage(stringResource(R.string.modify_nickname_tips))
    }
}
