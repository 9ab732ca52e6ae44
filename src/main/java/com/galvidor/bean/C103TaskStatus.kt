package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

/**
 * C103 任务状态
 *
 * The entry names are the taskRate values the server sends. Text and colour follow
 * C103Task.c103TaskStatus: a running task is green, every other state dark grey.
 */
enum class C103TaskStatus(private val desRes: Int, val contentColor: Int) {
    start(R.string.task_in_process, R.color.FF06BD54),//进行中
    unreachable(R.string.task_in_process, R.color.FF06BD54),//无法到达，仍在执行
    unStart(R.string.notStarted, R.color.FF333333),//未开始
    finish(R.string.complete_task, R.color.FF333333),//已完成
    cancel(R.string.task_cancel, R.color.FF333333),//已取消
    timeOut(R.string.task_time_out, R.color.FF333333),//超时
    unKnow(R.string.unknown, R.color.FF333333);//未知

    val desContent: String
        get() = AppContext.getContext().getString(desRes)
}
