/*
 * Holds one task detail record, with a default for every field, and turns taskRate into a
 * localized failure message through the app-wide context.
 */
package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

data class C103TaskDetail(
    val createtime: Long = 0,
    val endtime: String = "",
    val equipmentid: Int = 0,
    val id: Int = 0,
    val mapId: Long = 0,
    val mobile: String = "",
    val roomname: String = "",
    val serial: String = "",
    val startTime: String = "",
    val taskRate: String = "",
    val taskType: String = "",
    val userid: Int = 0
){
    /**
     * Recomputed on each read: "cancel" gives R.string.task_cancel, while an empty or unknown
     * taskRate falls to task_exception.
     */
    val failReason: String get() = when(taskRate){
        "timeOut" -> AppContext.getContext().getString(R.string.return_delay)
        "cancel" -> AppContext.getContext().getString(R.string.task_cancel)
        else ->  AppContext.getContext().getString(R.string.task_exception)
    }
}
