/*
 * Holds one task record that can travel as a Parcelable or as kotlinx JSON, and derives display
 * state from its comma-separated taskRate and its taskType. The status getter turns rate tokens
 * into a label and color resource pair, while the enum lookups fall back to defaults when no name
 * matches.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.galvidor.base.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import screen.AppContext

@Serializable @Parcelize data class C103Task(
    val endtime: String = "",
    val id: Int = 0,
    val mapId: Long = 0,
    val mobile: String = "",
    val name: String = "",
    val roomname: String = "",
    val serial: String = "",
    val startTime: String = "",
    val taskRate: String = "",
    val taskType: String = ""
): Parcelable {
    /**
     * Checks run in priority order: any cancel, unreachable or timeOut token wins first, finish
     * counts only as the first token, and otherwise any token other than unStart means in
     * progress, so "unStart,finish" gives in progress while "unStart,unStart" gives not started.
     */
    val c103TaskStatus: Pair<String, Int> get() {
        val taskRateList = this.taskRate.split(",")
        return if (taskRateList.isNullOrEmpty()) AppContext.getContext().getString(R.string.unknown) to R.color.FF333333
        else if (taskRateList.any { it == "cancel" }) AppContext.getContext().getString(R.string.task_cancel) to R.color.FF333333
        else if (taskRateList.any { it == "unreachable" }) AppContext.getContext().getString(R.string.task_in_process) to R.color.FF06BD54
        else if (taskRateList.any { it == "timeOut" }) AppContext.getContext().getString(R.string.task_time_out) to R.color.FF333333
        else if (taskRateList[0] == "finish") AppContext.getContext().getString(R.string.complete_task) to R.color.FF333333
        else if (taskRateList.any { it != "unStart" }) AppContext.getContext().getString(R.string.task_in_process) to R.color.FF06BD54
        else AppContext.getContext().getString(R.string.notStarted) to R.color.FF333333
    }

    /**
     * Compares the whole taskRate string, not its tokens, so a multi-token rate yields unKnow.
     */
    val f139TaskStatus get() =
        C103TaskStatus::class.java.enumConstants?.find { it.name == this.taskRate } ?: C103TaskStatus.unKnow

    fun getTaskTypeEnum() =
        C103TaskType::class.java.enumConstants?.find { it.name == this.taskType } ?: C103TaskType.mail

    /**
     * Percent-encodes the JSON text so it can sit inside a URI.
     */
    fun toEncodeString(): String = Json.run {
        val jsonStr = encodeToString(serializersModule.serializer<C103Task>(), this@C103Task)
        Uri.encode(jsonStr)
    }
}
