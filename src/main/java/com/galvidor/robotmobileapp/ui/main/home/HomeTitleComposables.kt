package com.galvidor.robotmobileapp.ui.main.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

/**
 * Content lambdas of the home title row, created once and shared.
 */
object HomeTitleComposables {

    /**
     * The message icon inside the unread-count badge.
     */
    val badgedBoxContent: @Composable BoxScope.() -> Unit = {
        MessageIcon()
    }

    /**
     * Text of the account popup's second item, which opens user management.
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.userManagement),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .wrapContentHeight(),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp
        )
    }
}
