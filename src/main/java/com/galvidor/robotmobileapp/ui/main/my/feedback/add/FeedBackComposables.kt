package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * The delete icon drawn on each picked picture. Kotlin form of FeedBackComposables.java, which is
 * left out of the build.
 */
object FeedBackComposables {
    val deleteIconContent: @Composable () -> Unit = {
        Image(painter = painterResource(com.galvidor.base.R.drawable.icon_feedback_delete), contentDescription = "")
    }
}
