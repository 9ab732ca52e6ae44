/*
 * Shared pieces of the login screen: LoginTips shows the logo, a 16dp gap and a bold 28sp heading
 * with the given text, and LoginMessage shows a hint line styled by TextStyles.
 */
package com.galvidor.robotmobileapp.ui.auth.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.componts.TextStyles
import com.galvidor.pocketDoni.R

/**
 * Emits three sibling nodes with no layout of its own, so the caller's Column or Row decides how
 * they are arranged.
 */
@Composable
fun LoginTips(tips: String) {
    Image(
        painter = painterResource(R.mipmap.doni_logo),
        contentDescription = "logo"
    )

    Spacer(modifier = Modifier.height(16.dp))

    Text(
        text = tips,
        color = colorResource(id = R.color.FF333333),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun LoginMessage(textStr: String) {
    TextStyles.hintText(text = textStr)
}
