/*
 * Used as a DisposableEffect result; on disposal it removes the given global-layout listener from
 * the view's tree observer.
 */
package com.galvidor.componts

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ImeVisibleDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
): DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
