/*
 * Keeps toast state in Compose mutable state, so composables that read isVisible or getMessage
 * recompose when show or hide changes it. show stores new props, with the duration converted from
 * milliseconds, and then makes the toast visible. hide only clears visibility and leaves the last
 * message in place.
 */
package com.galvidor.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.time.Duration.Companion.milliseconds

class ToastStateImpl : ToastState {


    private var showing by mutableStateOf(false)
    private var currentMessage by mutableStateOf<ToastProps?>(null)

    fun getMessage(): ToastProps?{
        return currentMessage
    }

    fun setMessage(message: ToastProps) {
        this.currentMessage = message
    }

    fun setVisible(visible: Boolean) {
        this.showing = visible
    }

    override val isVisible: Boolean
        get() = showing

    override fun show(
        title: String,
        icon: ToastIcon,
        duration: Long,
        mask: Boolean,
    ) {
        // A duration of 2000 becomes a Duration of 2 seconds.
        setMessage(ToastProps(title, icon, duration.milliseconds, mask))
        setVisible(true)
    }

    override fun hide() {
        setVisible(false)
    }

}
