package ui

import androidx.compose.runtime.Composable

/**
 * Root wrapper of the activity's content. Compose cannot catch an exception thrown while a
 * composable runs, so the content is composed as it is.
 */
@Composable
fun TryCatchScreen(content: @Composable () -> Unit) {
    content()
}
