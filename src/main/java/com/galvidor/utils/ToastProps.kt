package com.galvidor.utils

import kotlin.time.Duration

/**
 * @description：toast 弹窗属性
 */
data class ToastProps(
    val title: String,
    val icon: ToastIcon,
    val duration: Duration,
    val mask: Boolean
)
