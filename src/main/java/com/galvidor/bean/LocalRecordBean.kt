/*
 * Holds one local recording's metadata, parcelable and JSON-serializable. The display range and
 * the duration are both derived from the beginTime and endTime strings, expected as yyyy-MM-dd
 * HH:mm:ss.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.galvidor.utils.DateUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 本地录像数据
 */
@Parcelize
@Serializable
data class LocalRecordBean(
    val beginTime: String = "",
    val channelID: String = "",
    val endTime: String = "",
    val fileLength: Long = 0,
    val recordId: String = "",
    val streamType: String = "",
    val type: String = "",
) : Parcelable {
    /**
     * 获取开始时间和结束时间
     */
    val displayTIme: String
        get() {
            // Index 11 skips the yyyy-MM-dd date and the space, keeping HH:mm:ss for each end. A
            // shorter string throws, so the raw beginTime is shown instead.
            return try {
                "${beginTime.substring(11)}-${endTime.substring(11)}"
            } catch (e: Exception) {
                beginTime
            }
        }

    /**
     * 获取录像本分钟时间 转化为秒.
     */
    fun getSpendTime(): String {
        // Integer division truncates, so 1999 ms shows as 0S and 2500 ms as 2S.
        return "${getSpendTimeLong() / 1000}S"
    }

    /**
     * 获取录像本分钟时间，转化为long.
     */
    fun getSpendTimeLong(): Long {
        return try {
            val format = "yyyy-MM-dd HH:mm:ss"
            val bTime = DateUtils.parseTimeMillis(beginTime, format)
            // An end before the begin is clamped to 0, and a parse failure also yields 0.
            val eTime = DateUtils.parseTimeMillis(endTime, format)
            (eTime - bTime).coerceAtLeast(0)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 序列化为 JSON 后做 URI 编码
     */
    fun toEncodeString(): String {
        // Escapes the JSON's quotes, braces and spaces so it fits into one URI component.
        return Uri.encode(Json.encodeToString(this))
    }
}
