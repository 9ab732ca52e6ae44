/*
 * Holds one A102 task history record and turns its raw fields into values ready for display. The
 * record is both serializable with kotlinx.serialization and parcelable on Android. The computed
 * properties re-read the stored fields on every access and keep no state of their own. Times,
 * distance, mode and status become text or enum values, and the station label comes from the names
 * field parsed as a JSON list of strings.
 */
package com.galvidor.bean.a102

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvidor.utils.DateUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Locale

@Serializable
@Parcelize
data class A102TaskHistory(
    val backPoses: List<List<Float>> = listOf(),
    val forePoses: List<List<Float>> = listOf(),//移动点位置的详细参数
    val mapUrl: String = "",//图片路径
    val createtime: Long = 0L,//创建时间
    val creator: Long = 0L,//创建人用户ID
    val cumNum: Int = 0,//累积任务的次数
    val cycle: Int = 0,//任务周期
    val distance: Float = 0f,//总距离
    val endTime: Long = 0L,//任务结束的时间
    val goals: String = "",//任务列表1
    val id: Long = 0L,
    val logid: Long = 0L,//任务ID
    val lotId: String = "",//批号
    val mapid: Long = 0L,//地图
    val mode: String = "",//任务的模式
    val names: String = "",//任务列表2
    val poseIndex: Long = 0L,//点位总数
    val poses: String = "",//位置详细参数1
    val serial: String = "",//设备串号
    val sourceCmd: String = "",//系统命令
    val startTime: Long = 0L,//任务开始时间
    val taskRate: String = "",//任务状态
    val updatetime: Long = 0L,//任务更新时间
    val updator: Long = 0L,
) : Parcelable {

    fun decodeUnicodeWithoutBackslash(input: String): String {
        // Any "u" followed by four hex digits is replaced by that code point, so "u0041" becomes
        // "A".
        return input.replace(Regex("u([0-9a-fA-F]{4})")) { matchResult ->
            val hexValue = matchResult.groupValues[1]
            val codePoint = hexValue.toInt(16)
            String(Character.toChars(codePoint))
        }
    }

    fun toEncodeString(): String {
        // Encodes the whole record as JSON, then percent-encodes it so it can travel inside a URI.
        return Uri.encode(Json.encodeToString(this))
    }

    val startTimeText: String
        get() {
            return DateUtils.formatSecondsAsMinute(startTime.toString())
        }

    val endTimeText: String
        get() {
            return DateUtils.formatSecondsAsMinute(endTime.toString())
        }

    val distanceText: String
        get() {
            // A whole distance drops its decimals: 3.0 gives "3 M", while 3.456 gives "3.46 M".
            return if (distance % 1.0 == 0.0) { // If it is an integer
                String.format(Locale.US, "%d M", distance.toInt())
            } else { // Keep two decimal places
                String.format(Locale.US, "%.2f M", distance)
            }
        }

    val a102TaskMode: A102TaskMode
        get() {
            // Matches the enum name exactly; an unknown mode falls back to navi.
            return A102TaskMode.values().find { it.name == mode } ?: A102TaskMode.navi
        }

    val a102TaskStatus: A102TaskStatus
        get() {
            // An unknown taskRate falls back to unKnow.
            return A102TaskStatus.values().find { it.name == taskRate } ?: A102TaskStatus.unKnow
        }

    val spendTime: String
        get() {
            return try {
                // Integer division of the timestamp difference: start 100 and end 250 give 2. A
                // negative result is clamped to 0.
                val mSpendTimes = (endTime - startTime) / 60
                val mSpeed = mSpendTimes.coerceAtLeast(0L)
                "$mSpeed min"
            } catch (e: Exception) {
                "0min"
            }
        }

    val stationName: String
        get() {
            var names1: List<String>? = listOf()
            try {
                val typeToken = object : TypeToken<List<String>>() {}.type
                val gson = Gson()
                // If parsing fails, names1 stays an empty list, and a null or empty result yields
                // "".
                names1 = gson.fromJson(names, typeToken)
            } catch (ignored: Exception) { }
            if (names1?.isNotEmpty() == true) {
                // One station is shown alone; more are shown as first and last, so ["A","B","C"]
                // gives "A - C".
                val mName: String = if (names1.size == 1) {
                    decodeUnicodeWithoutBackslash(names1.first())
                } else {
                    "${decodeUnicodeWithoutBackslash(names1.first())} - ${decodeUnicodeWithoutBackslash(names1.last())}"
                }
                return mName
            } else {
                return ""
            }
        }

}
