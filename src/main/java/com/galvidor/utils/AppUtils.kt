/*
 * Extension helpers on Context and Activity that read this app's own package record (version code,
 * version name, manifest meta-data), open the system details screen for the package, and render an
 * activity's whole window in gray. Each reader catches any exception, logs its message under the
 * receiver's class name and returns 0L or an empty string instead of throwing. AppUtils passes the
 * two version readers through for callers that hold a Context.
 */
package com.galvidor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View


/**
 * 打开当前设备得app管理
 */
fun Context.openAppSettings() {
    var intent = Intent().apply {
        // NEW_TASK lets this start from a non-Activity Context, such as the Application.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

/**
 * 获取当前得app得versioncode
 */
fun Context.getVersionCode(): Long = try {
    val pInfo = packageManager.getPackageInfo(packageName, 0)
    // longVersionCode exists only from API 28 (P); older devices fall back to the int versionCode,
    // widened to Long.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        pInfo.longVersionCode
    } else {
        pInfo.versionCode.toLong()
    }
} catch (e: java.lang.Exception) {
    Log.e(this.javaClass.name, e.message.toString())
    0L
}

/**
 * 获取当前得app得versionName
 */
fun Context.getVersionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: java.lang.Exception) {
    Log.e(this.javaClass.name, e.message.toString())
    ""
}


/**
 * 将app得全部视图切换成灰色
 */
fun Activity.setGrayscale() {

    val paint = Paint().apply {
        val matrix = ColorMatrix().apply {
            // Saturation 0 maps every color to gray.
            setSaturation(0f)
        }
        colorFilter = ColorMatrixColorFilter(matrix)
    }
    // Applying the paint as a hardware layer on the decor view filters everything drawn in the
    // window.
    window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)

}



fun Context.getMetaDataString(key: String): String = try {
    packageManager.getApplicationInfo(
        packageName,
        PackageManager.GET_META_DATA
    ).metaData.getString(key) ?: ""
} catch (e: java.lang.Exception) {
    Log.e(this.javaClass.name, e.message.toString())
    ""
}

/**
 * The version helpers above, for callers that pass the context.
 */
object AppUtils {
    fun getVersionCode(context: Context): Long = context.getVersionCode()

    fun getVersionName(context: Context): String = context.getVersionName()
}
