/*
 * Holds one scheduled cleaning appointment as a Parcelable, kotlinx-serializable data class and
 * derives display values from its raw fields. The pointData field holds a JSON list of
 * Q120AppointSelectedBean that Gson parses both for the multi-floor check and for the
 * selected-area list, with parse failures falling back to false or an empty list. Labels come from
 * AppContext's string resources; the lazy values are fixed at first read, while weeksDisplay
 * recomputes because week is mutable. toEncodeString packs the bean into URI-safe JSON.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.galvidor.base.R
import kotlinx.serialization.json.Json
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import com.google.gson.reflect.TypeToken
import screen.AppContext
import java.util.Locale

/**
 * 预约定时功能bean
 */
@Parcelize
@Serializable
data class AppointmentBean(
    val clearNum: Int = 1, // 清扫次数
    val createtime: Long = 0L, // 创建时间
    val equipmentid: Int = 0, // 设备id
    val hour: Int = -1, // 时
    val id: Int = 0, // id
    var isOn: Int = 1, // 是否开启
    val mapid: Long = 0L,
    val minute: Int = -1, // 分钟
    val pointData: String = "", // 区域信息
    val serial: String = "", // 设备序列号
    val url: String = "",
    val userid: Int = 0, // 用户id
    var week: String = "7", // 重复
    var weekDisplay: String = "", // 重复 本地显示
    val companyid: Int = 0,
    val filenum: Int = 0,
    val statusCleanmode: Int = 3,
    val statusLevelWaterfan: Int = 2,
    val statusLevelWaterpump: Int = 2,
) : Parcelable {
    /**
     * More than one entry counts as multi-floor; malformed JSON, or an empty pointData whose null
     * parse result fails the non-null assignment, lands in the catch and gives false.
     */
    val isMultiFloor by lazy {
        try {
            val gson = Gson()
            val listType = object : TypeToken<List<Q120AppointSelectedBean>>() {}.type
            val list: List<Q120AppointSelectedBean> = gson.fromJson(pointData, listType)
            return@lazy list.size > 1
        } catch (e: Exception) {
            return@lazy false
        }

    }
    /**
     * 是否是新增的预约
     */
    val isNewAdd by lazy {
        // A bean counts as new only while createtime is still its default 0 and no area JSON is
        // set.
        createtime == 0L && pointData.isEmpty()
    }

    /**
     * A count of 0 shows the unlimited label; otherwise 3 shows "3", or "X3" in the multi-floor
     * variant below.
     */
    val clearNumDisplay by lazy {
        if (clearNum == 0) {
            AppContext.getContext().getString(R.string.unlimited_times)
        } else {
            clearNum.toString()
        }
    }
    val clearNumDisplayForMultiFloor by lazy {
        if (clearNum == 0) {
            AppContext.getContext().getString(R.string.unlimited_times_loop)
        } else {
            "X" + clearNum
        }
    }

    // 时间展示
    val timeDisplay by lazy {
        // The default -1 in either field shows "--"; otherwise 9 and 5 give "09: 05", and
        // Locale.US keeps the digits ASCII.
        if (hour < 0 || minute < 0) {
            "--"
        } else {
            val hourString = String.format(Locale.US, "%02d", hour)
            val minuteString = String.format(Locale.US, "%02d", minute)
            hourString + ": " + minuteString
        }
    }

    /**
     * 选中的区域
     */
    val selectedPointInfo: List<Q120AppointSelectedBean> get() {
        return try {
            Gson().fromJson(pointData, object : TypeToken<List<Q120AppointSelectedBean>>() {}.type)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    /**
     * 获取周期展示
     */
    val weeksDisplay: String get() {
        // week is a comma-separated list of day codes: seven entries mean every day, and the
        // single code 7 means one time.
        return try {
            val size = week.split(",").size
            if (size == 7) {
                // 每天
                AppContext.getContext().getString(R.string.every_day)
            } else if (size == 1 && week.toInt() == 7) {
                // 单次
                AppContext.getContext().getString(R.string.single_time)
            } else {
                // 每周x
                val nums = listOf(
                    AppContext.getContext().getString(R.string.sunday),
                    AppContext.getContext().getString(R.string.monday),
                    AppContext.getContext().getString(R.string.tuesday),
                    AppContext.getContext().getString(R.string.wednesday),
                    AppContext.getContext().getString(R.string.thursday),
                    AppContext.getContext().getString(R.string.friday),
                    AppContext.getContext().getString(R.string.saturday),
                )
                // Each digit 0 to 6 becomes its day name, Sunday first, so "1,3" becomes the
                // Monday and Wednesday names with the comma kept.
                val oldNums = listOf("0", "1", "2", "3", "4", "5", "6")
                var newWeek = week
                for (i in nums.indices) {
                    newWeek = newWeek.replace(oldNums[i], nums[i])
                }
                // A lone day is wrapped in the every-format string, while several days are shown
                // as the joined names.
                if (size == 1 && week.toInt() != 7) {
                    AppContext.getContext().getString(R.string.every, newWeek)
                } else {
                    newWeek
                }
            }
        } catch (e: Exception) {
            // A non-numeric single entry makes toInt throw and falls back to the one-time label.
            AppContext.getContext().getString(R.string.single_time)
        }
    }

    fun toEncodeString(): String {
        // Percent-encodes the JSON so it can be carried inside a URI.
        return Uri.encode(Json.encodeToString(this))
    }


}
