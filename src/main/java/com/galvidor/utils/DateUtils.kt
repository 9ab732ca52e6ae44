/*
 * Formats and parses dates with SimpleDateFormat in Locale.US, and turns counts of seconds or
 * minutes, or pairs of numeric time strings, into short duration texts such as "2min5s" or "1h
 * 2min". Numeric String times are read as whole seconds: they are multiplied by 1000 before
 * formatting, or subtracted and divided for durations. Most functions catch failures and return a
 * fallback such as "", 0 or "0s", so bad input gives an empty or zero result. A new formatter is
 * built on each call, so no formatter instance is shared between callers.
 */
package com.galvidor.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {

    // 日期的日期内容例如 2023-11-05
    const val DATE_PATTERN = "yyyy-MM-dd"

    /**
     * Month and day only, for example 11-05; used by formatMonthDay.
     */
    const val MONTH_DAY_PATTERN = "MM-dd"

    // 日期和时间的内容 例如 2023-11-05 16:31:01
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    // 日期和时间的内容，精确到分 例如 2023-11-05 16:31
    const val DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm"

    // 时间的内容 例如 16:31
    const val TIME_PATTERN = "HH:mm"

    // 格式化成日期为零的初始化值
    const val ZERO_VALUE = 0


    /**
     * 格式化时间，如果不传 millis，那么就是获取当前的时间
     */
    @SuppressLint("SimpleDateFormat")
    fun formatMillis(
        pattern: String = DATE_TIME_PATTERN,
        millis: Long = System.currentTimeMillis()
    ): String {

        val simpleDateFormat = SimpleDateFormat(pattern,Locale.US)
        // format accepts a Long as epoch milliseconds and renders it in the device's default time
        // zone.
        return simpleDateFormat.format(millis)

    }

    /**
     * 计算持续时间,总计得时间是S
     */
    fun getDurationText(startTime: String, endTime: String): String {

        return try {
            // Example: start "100", end "225" gives a difference of 125, so mins 2 and seconds 5,
            // and the result is "2min5s"; a difference of 60 gives "1min", and 45 gives "45s".
            // Non-numeric input throws NumberFormatException and yields "0s".
            val mins = (endTime.toLong() - startTime.toLong()) / 60
            val seconds = (endTime.toLong() - startTime.toLong()) % 60

            if (mins == 0L) {
                "${seconds}s"
            } else if (seconds == 0L) {
                "${mins}min"
            } else {
                "${mins}min${seconds}s"
            }

        } catch (err: Exception) {
            "0s"
        }
    }


    fun formatSecondsAsDateTime(startTime: String): String {
        return try {
            // Seconds are converted to milliseconds; a non-numeric string gives "".
            formatMillis(millis = (startTime.toLong() * 1000))
        } catch (err: Exception) {
            ""
        }
    }


    /**
     * 格式化成年月日的日期
     */
    fun formatDate(millis: Long): String {
        return try {
            formatMillis(pattern = DATE_PATTERN, millis = millis)
        } catch (err: Exception) {
            ""
        }
    }


    /**
     * 将传进来的时间格式 formattedTime ，pattern 从string 得到long 时间
     */
    @SuppressLint("SimpleDateFormat")
    fun parseTimeMillis(formattedTime: String, pattern: String): Long {
        return try {
            val simpleDateFormat = SimpleDateFormat(pattern,Locale.US)
            // An unparseable string throws ParseException and yields 0L.
            simpleDateFormat.parse(formattedTime)!!.time
        } catch (err: Exception) {
            0L
        }
    }

    /**
     * 将年月日拼接成 yyyy-MM-dd 格式的字符串
     */
    fun formatYearMonthDay(year: Int, month: Int, day: Int): String {
        // The month is written exactly as passed, with no +1 applied; for example (2023, 5, 7)
        // gives "2023-05-07".
        return "$year-" + String.format(Locale.US,"%02d", month) + "-" + String.format(
            Locale.US,
            "%02d",
            day
        )
    }


    /**
     * 格式化成 年数月日的时间
     */
    @SuppressLint("SimpleDateFormat")
    fun formatSecondsAsMinute(startTime: String): String {
        return try {

            val sdf = SimpleDateFormat(DATE_MINUTE_PATTERN,Locale.US)
            sdf.format(startTime.toLong() * 1000)
        } catch (err: Exception) {
            ""
        }
    }

    fun formatMinutesDiff(start: Long, end: Long): String {
        val  diff = end - start

        return try {

            "${(diff / (1000 * 60)).coerceAtLeast(0L)} min"

        } catch (err: Exception) {
            "0min"
        }
    }



    /**
     * 格式化成月日
     */
      @SuppressLint("SimpleDateFormat")
      fun formatMonthDay(millis:  Long):String {
        return try {
            formatMillis(pattern = MONTH_DAY_PATTERN, millis = millis)
        } catch (err: Exception) {
            ""
        }
    }


    /**
     * 将分钟数格式化成时长文本
     */
    fun formatMinutesAsDuration(minuteTotal: Long): String {
        // Example: 125 gives 2 hours and 5 minutes, so "2h 5min"; 120 gives "2h"; 0 or a negative
        // total gives "0min".
        val hours = minuteTotal / 60
        val minutes = minuteTotal - hours * 60

        return buildString {
            if (hours > 0) {
                append("${hours}h")
            }
            if (minutes > 0) {
                // The space is added only when an hour part was already written.
                if (isNotBlank()) {
                    append(" ")
                }
                append("${minutes}min")
            }
            if (isEmpty()) {
                append("0min")
            }
        }
    }

    /**
     * 计算两个时间之间相差的分钟数
     */
    fun diffMinutes(startTime: String, endTime: String): Long {
        return try {
            ((endTime.toLong() - startTime.toLong()) / 60)
        } catch (err: Exception) {
            0
        }
    }


    fun formatSecondsAsDuration(secondTotal: Long): String {
        val hour = secondTotal / 3600
        // Leftover seconds are dropped; for example, 3725 gives 1h and (3725 - 3600) / 60 = 2, so
        // "1h 2min". Anything under 60 gives "0min".
        val minute = (secondTotal - hour * 3600) / 60

        return buildString {
            if (hour > 0) {
                append("${hour}h")
            }
            if (minute > 0) {
                if (isNotBlank()) {
                    append(" ")
                }
                append("${minute}min")
            }
            if (isEmpty()) {
                append("0min")
            }
        }
    }


    /**
     * 计算两个时间之间的差值 S
     */
    fun diffSeconds(startTime: String, endTime: String): Long {
        return try {
            // The result is negative when endTime is earlier than startTime.
            endTime.toLong() - startTime.toLong()
        } catch (err: Exception) {
            0
        }
    }


    /**
     * 解析日期时间，解析失败返回 0
     */
    fun parseDateTimeMillis(dateTime: String): Long {

        return try {
            val calendar = Calendar.getInstance()
            // Parsed in the device's default time zone; a ParseException gives 0.
            calendar.time = SimpleDateFormat(DATE_TIME_PATTERN,Locale.US).parse(dateTime)!!
            calendar.timeInMillis
        } catch (err: ParseException) {
            0
        }

    }

    /**
     * The difference in seconds, as diffSeconds gives it for times in seconds.
     */
    fun durationSeconds(startTime: String, endTime: String): Long = diffSeconds(startTime, endTime)
}
