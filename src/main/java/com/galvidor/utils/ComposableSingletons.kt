/*
 * Holds four composable lambdas as fields of one object, so each is built once and reused: a title
 * text, a content text, and confirm and dismiss labels that run in a RowScope through titleText.
 * Each looks up its string resource when it composes.
 */
package com.galvidor.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.titleText

/**
 * Composable lambdas kept as singletons.
 */
internal object ComposableSingletons{
    internal val titleTextLambda:  @Composable() () -> Unit = {
        Text(text = stringResource(R.string.notifications))
    }
    internal val contentTextLambda:  @Composable() () -> Unit = {
        Text(text = stringResource(R.string.notifications_content))
    }
    internal val confirmButtonLambda:  @Composable() RowScope.() -> Unit = {
        titleText(text = stringResource(R.string.notifications_confirm))
    }
    internal val dismissButtonLambda:  @Composable RowScope.() -> Unit = {
        titleText(text = stringResource(R.string.cancel))
    }

}
