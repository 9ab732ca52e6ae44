/*
 * Reads screen size, status bar and navigation bar heights from a Context's resources, and
 * converts between dp and px with the display density. Conversions from px to dp divide by
 * density, and the Int results are truncated toward zero. For example, 1080 px at density 2.75
 * gives 392 dp, from 392.7.
 */
package com.galvidor.utils

import android.content.Context
import android.util.DisplayMetrics

// 获取屏幕宽
fun Context.getScreenWidthPx(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return dm.widthPixels
}

// 获取屏幕高
fun Context.getScreenHeightPx(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return dm.heightPixels
}

// 获取屏幕高
fun Context.getScreenHeightDp(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return (dm.heightPixels /dm.density).toInt()
}
// 获取屏幕宽
fun Context.getScreenWidthDp(): Int {
    val dm: DisplayMetrics = resources.displayMetrics
    return (dm.widthPixels / dm.density).toInt()
}
// 获取状态栏高度
fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when no system dimen has this name. In that case 24 dp is used; at
    // density 3 that is 72 px.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else (24 * resources.displayMetrics.density).toInt()
    // 默认估算值 // 无法获取时使用默认值 (24dp转像素)
}

// 获取导航栏高度
fun Context.getNavigationBarHeight(): Int {
    // Returns 0 when the system has no navigation_bar_height dimen.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * dp转px
 */
fun Context.dpToPx(dp: Float): Float {
    return resources.displayMetrics.density * dp
}

/**
 * px转dp
 */
fun Context.pxToDp(px: Float): Float {
    return px / resources.displayMetrics.density
}
// 获取内容区域高度（不含底部栏）
fun Context.getContentHeight(bottomHeight : Float = 50f): Int {
    // The full display height minus bottomHeight converted to px. At density 3 with the default 50
    // dp, that is heightPixels minus 150.
    return resources.displayMetrics.heightPixels - dpToPx(bottomHeight).toInt()
}

/**
 * dp转px, as callers name it
 */
fun dp2px(context: Context, dp: Float): Float = context.dpToPx(dp)

/**
 * Both dp2px functions would compile to the static signature dp2px(Context, float) in the same
 * file class, so this one needs a different JVM name.
 */
@JvmName("dp2pxOf")
fun Context.dp2px(dp: Float): Float = dpToPx(dp)
