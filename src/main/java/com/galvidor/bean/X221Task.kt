/*
 * Holds one task record that can be sent as JSON through kotlinx.serialization or passed between
 * Android components as a Parcelable; two getters turn its numeric status and type codes into
 * localized text through the app-wide context.
 */
package com.galvidor.bean

import android.net.Uri
import android.os.Parcelable
import com.galvidor.base.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import screen.AppContext

/**
 * Every constructor field has a default, so JSON that lacks a key still decodes.
 */
@Serializable
@Parcelize
data class X221Task(
    val createtime: Long = 0L,
    val finishtime: Long = 0L,
    val floornum: Int = 0,
    val id: Int = 0,
    val lineid: Int = 0,
    val linename: String = "",
    val mapid: Int = 0,
    val name: String = "",
    val serial: String = "",
    val taskStatus: Int = 0,
    val taskid: Int = 0,
    val tasktype: Int = 0,
    val times: Int = 0,
    val userid: Int = 0
) : Parcelable {
    /**
     * Computed on each read and never stored, so it is left out of both JSON and the Parcel; codes
     * outside 0..3 give the unknown string.
     */
    val taskStatusText: String
        get() = when (this.taskStatus) {
            0 -> AppContext.context.getString(R.string.task_process)
            1 -> AppContext.context.getString(R.string.task_finish)
            2 -> AppContext.context.getString(R.string.task_cancel)
            3 -> AppContext.context.getString(R.string.recharge_taskCancelled)
            else -> AppContext.context.getString(R.string.unknown)
        }
    val taskType: String
        get() = when (this.tasktype) {
                0 -> AppContext.context.getString(R.string.task_inProgress)
                1 -> AppContext.context.getString(R.string.temporary_assignments)
                2 -> AppContext.context.getString(R.string.scheduled_task)
                else -> AppContext.context.getString(R.string.other)
        }

    /**
     * Uri.encode percent-escapes the JSON so it fits in one URI segment or query value; a reader
     * must call Uri.decode before decoding the JSON.
     */
    fun toEncodeString(): String {
        return Uri.encode(Json.encodeToString(this))
    }
}
