/*
 * Tracks the keyboard by registering a global layout listener on the current view. After each
 * layout pass the listener reads the root window insets into a remembered State.
 */
package com.galvidor.componts

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Whether the soft keyboard is shown, updated on every layout of the window.
 */
@Composable
fun rememberImeVisible(): State<Boolean> {
    val view = LocalView.current
    val imeVisible = remember { mutableStateOf(false) }
    DisposableEffect(view) {
        // When the view has no root insets, for example before it is attached, the value is false.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            imeVisible.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }
        // DisposableEffect is keyed on the view, so a new view registers a fresh listener.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        ImeVisibleDisposable(view, listener)
    }
    return imeVisible
}
