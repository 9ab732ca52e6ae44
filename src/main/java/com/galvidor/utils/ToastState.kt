package com.galvidor.utils

/**
 * A toast shown by [rememberToastState]: show sets the message and makes it visible, hide hides
 * it again. The duration is in milliseconds.
 */
interface ToastState {
    val isVisible: Boolean

    fun show(
        title: String,
        icon: ToastIcon,
        duration: Long,
        mask: Boolean,
    )

    fun hide()
}
