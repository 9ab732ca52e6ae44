package com.galvidor.utils

import com.google.gson.GsonBuilder
import java.text.NumberFormat
import java.util.Locale

/** 将整型 int 格式化为固定位数：不足时左侧补零，超出时保留最右侧的 width 位
 * 例如：formatIntPadded(value = 1, width = 2) → “01”；formatIntPadded(value = 123, width = 2) → “23”（取最右侧两位）
 */
fun formatIntPadded(value: Int, width: Int): String {
    // Locale.US keeps ASCII digits whatever the device locale.
    val nf = NumberFormat.getInstance(Locale.US)
    // Without this, 12345 with width 5 could print as "12,345".
    nf.isGroupingUsed = false
    nf.maximumIntegerDigits = width
    // Negative values keep their sign: -5 with width 2 gives "-05".
    nf.minimumIntegerDigits = width
    val result = nf.format(value)
    return result
}

/**
 * 格式化距离
 * @param distance 距离（单位：米）
 * @param precision 小数点后面保留位数
 * */
fun formatDistance(distance: Int, precision: Int = 1): String {
    // 999 gives "999m". 1500 gives "1.5km" with the default precision.
    if (distance >= 1000) {
        val distanceKm = distance / 1000.0f
        // format uses the default locale, so the decimal separator may be a comma.
        val formattedDistance = "%.${precision}f".format(distanceKm)
        return "${formattedDistance}km"
    }

    return "${distance}m"
}

/**
 * 格式化度数（小数点后保留位数）
 * @param degrees 度数
 * @param decimalPlaces 小数点后保留位数
 */
fun formatDegrees(degrees: Float, decimalPlaces: Int = 1): String {
    // 12.345f gives "12.3°". The separator follows the default locale.
    return "%.${decimalPlaces}f".format(degrees) + "°"
}

/**
 * 格式化
 * @param decimalPlaces 小数点后保留位数
 */
fun Float.formatFloat(decimalPlaces: Int = 2): String {
    // 判断是否需要保留小数
    return if (this % 1 == 0f) {
        // 无小数部分，直接返回整数值
        toInt().toString()
    } else {
        // 有小数部分，保留指定位数
        "%.${decimalPlaces}f".format(this)
    }
}

/**
 * 格式化
 * @param decimalPlaces 小数点后保留位数
 */
fun Double.formatDouble(decimalPlaces: Int = 2): String {
    // 判断是否需要保留小数
    return if (this % 1 == 0.0) {
        // 无小数部分，直接返回整数值
        toInt().toString()
    } else {
        // 有小数部分，保留指定位数
        "%.${decimalPlaces}f".format(this)
    }
}

/**
 * The text as it stands between the quotes of a JSON string: quotes, backslashes and control
 * characters escaped, HTML characters left as they are.
 */
fun escapeJsonText(text: String): String {
    val quoted = GsonBuilder().disableHtmlEscaping().create().toJson(text)
    return quoted.substring(1, quoted.length - 1)
}
