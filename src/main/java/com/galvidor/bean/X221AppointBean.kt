/*
 * Holds one scheduled entry: an hour and minute, a comma-separated week string of day codes, and a
 * JSON list of lines, serializable both by kotlinx.serialization and as a Parcelable. The lazy and
 * getter properties turn these raw fields into display text, and convertLines parses the line JSON
 * that convertLineIds then flattens. toEncodeString packs the whole bean into one URI-safe JSON
 * string.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvidor.base.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import screen.AppContext
import java.util.Locale

@kotlinx.serialization.Serializable
@Parcelize
data class X221AppointBean(
    val createtime: Long = 0L,
    val creator: Int = 0,
    val equipmentid: Int = 0,
    val hour: Int = -1,
    val id: Int = 0,
    var isOn: Int = 1,
    val lineids: String = "",
    val minute: Int = -1,
    val repeatnum: Int = 1,
    val updatetime: Long = 0L,
    val updator: Int = 0,
    val userid: Int = 0,
    val week: String = "7",
    var linename: String = "",
) : Parcelable {
    @IgnoredOnParcel
    @Transient
    val timeDisplay by lazy {
        // The -1 defaults mark an unset time and show "--"; hour 7, minute 5 gives "07: 05".
        if (hour < 0 || minute < 0) {
            "--"
        } else {
            "${String.format(Locale.US, "%02d", hour)}: ${String.format(Locale.US, "%02d", minute)}"
        }
    }

    @IgnoredOnParcel
    @Transient
    val isNewAdd by lazy {
        // Counts as new only while both createtime and id still hold their zero defaults.
        createtime == 0L && id == 0
    }
    /**
     * Flattens the line ids of every parsed entry and drops repeats, keeping first occurrences, so
     * entries with [1,2] and [2,3] give [1,2,3].
     */
    fun convertLineIds(): List<Int> {
        return try {
            val lineIds = mutableListOf<Int>()
            convertLines().forEach { line ->
                line.lines.forEach { lineIds.add(it) }
            }
            lineIds.distinct()
        } catch (e: Exception) {
            listOf()
        }
    }

    fun convertLines(): List<LineFromServer> {
        return try {
            // Any malformed JSON in lineids is swallowed and yields an empty list.
            Gson().fromJson(lineids, object : TypeToken<List<LineFromServer>>() {}.type)
        } catch (e: Exception) {
            listOf()
        }
    }

    val weeksDisplay: String
        get() {
            try {
                // Seven comma-separated codes mean every day, and the lone code "7" means a single
                // occurrence.
                val size = week.split(",").size
                when {
                    size == 7 -> {
                        return AppContext.get().getString(R.string.every_day)
                    }
                    size == 1 && week.toInt() == 7 -> {
                        return AppContext.get().getString(R.string.single_time)
                    }
                    else -> {
                        //only weeks
                        var repeatDays = week
                        // Each code 0 to 6 is replaced in place by its localized name from Sunday
                        // to Saturday, so "1,3" becomes the Monday and Wednesday names.
                        listOf(
                            AppContext.get().getString(R.string.sunday),
                            AppContext.get().getString(R.string.monday),
                            AppContext.get().getString(R.string.tuesday),
                            AppContext.get().getString(R.string.wednesday),
                            AppContext.get().getString(R.string.thursday),
                            AppContext.get().getString(R.string.friday),
                            AppContext.get().getString(R.string.saturday)
                        ).forEachIndexed { index, s ->
                            repeatDays =
                                repeatDays.replace(listOf("0", "1", "2", "3", "4", "5", "6")[index], s)
                        }
                        // A single code other than 7, such as "2", is wrapped in the every string.
                        if (size == 1 && week.toInt() != 7) {
                            return AppContext.get().getString(R.string.every, repeatDays)
                        } else {
                            return repeatDays
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when a single non-numeric code makes toInt throw.
                return AppContext.get().getString(R.string.single_time)
            }
        }

    fun toEncodeString(): String {
        return Uri.encode(Json.encodeToString(this))
    }
}
