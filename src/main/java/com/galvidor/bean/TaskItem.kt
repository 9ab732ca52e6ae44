/*
 * Holds one cleaning task record that kotlinx serialization can write as JSON and Android can pass
 * as a Parcelable. Lazy properties turn the Q120 integer codes into display strings, and the task
 * type is mapped to a localized label. Other helpers parse the string timestamps into minute
 * counts and the cleaningMode string into a list.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvidor.base.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import screen.AppContext

@Serializable
@Parcelize
data class TaskItem(
    val area: Float = 0F,
    val cleaningMode: String = "",
    val createtime: Long? = 0,
    val endTime: String = "",
    val creator: Int = 0,
    val equipmentid: Int = 0,
    val id: Int = 0,
    val lotId: String = "",
    val mapCleaningMode: List<String> = emptyList(),
    val mapName: String = "",
    val mapUrl: String? = "",
    val mapid: Long = 0,
    val mapids: String = "",
    val name: String = "",
    val pointData: String = "",
    val pointDatas: List<MultiFloorPointData> = emptyList(),
    val serial: String = "",
    val startTime: String = "",
    //任务状态
    val taskStatus: Int = 0,
    val taskType: Int = 0,
    val url: String? = "",
    val currNum: Int = 0,
    val mapStatus: String? = null,
    val repeatnum: Int = 0,
    val trajectory: String = "",
    val updatetime: Long = 0,
    val updator: Int = 0,

    //Q120字段
    /**
     * （默认）-1
     */
    val statusCleanmode: Int = -1,
    val statusLevelWaterfan: Int = 0,
    val statusLevelWaterpump: Int = 0,
    val userid: Int = 0,
    val waterConsumption: Int = 0,
    val rechargeNum: Int = 0,
    val startPower: Int = 0,
    val endPower: Int = 0,

    ) : Parcelable {

    /**
     * cleaningMode must hold a JSON array of strings. An empty string returns an empty list
     * without calling Gson, and malformed text throws from Gson.
     */
    fun convertCleanMode(): List<String> {
        if (cleaningMode.isEmpty()) {
            return emptyList()
        }
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(cleaningMode, type)
    }

    /**
     * Each lazy string is computed once, on first access. These properties are outside the
     * constructor, so they are left out of equals, the parcel and the JSON.
     */
    val cleanModeStr :String by lazy {
        statusCleanmode.getQ120CleanModeStr()
    }

    val windLevelStr : String by lazy {
        statusLevelWaterfan.getQ120WindLevelStr()
    }

    val waterLevelStr:String by lazy {
        statusLevelWaterpump.getQ120WaterLevelStr()
    }

    val repeatStr : String by lazy {
        repeatnum.getQ120RepeatStr()
    }

    /**
     * 任务类型
     */
    val q120TaskType : String get() {
        // Codes 0 and 1 both mean a temporary task and 2 means an appointed one. The getter
        // re-reads the resource on every access.
        return when(taskType){
            0,1 -> {
                AppContext.get().getString(R.string.task_type_temporary)
            }
            2 -> {
                AppContext.get().getString(R.string.task_type_appoint)
            }else -> {
                AppContext.get().getString(R.string.unknown)
            }
        }
    }

    /**
     * createTime is divided by 1000 before subtracting, so 1_000_000_000 with startTime "999400"
     * gives (1_000_000 − 999_400) / 60 = 10. A non-numeric startTime is caught and returns 0.
     */
    fun getSpendTime(createTime : Long) : Int{
        try {
            return ((createTime / 1000 - startTime.toLong()) / 60).toInt()
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * For example, "1200" − "600" gives 600 / 60 = 10. A parse failure on either field returns 0.
     */
    val recordSpendTime : Long
        get() {
            try {
                return (endTime.toLong() - startTime.toLong())/60
            }catch (e : Exception){
                return 0
            }
        }

    /**
     * A null createtime never counts as empty, and only an exact 0 with a null or blank mapUrl
     * does.
     */
    fun isEmpty() : Boolean{
        return createtime != null && createtime == 0L
                && (mapUrl == null || mapUrl.isEmpty())
    }

    /**
     * The JSON is percent-encoded by Uri.encode so it can sit inside a URI.
     */
    fun toEncodeString(): String = Uri.encode(Json.encodeToString(this@TaskItem))
}
