package com.galvidor.utils

/**
 * The icon drawn above a toast's title; NONE shows the title alone in the smaller box.
 */
enum class ToastIcon {
    NONE,
    SUCCESS,
    FAIL,
    LOADING
}
