package com.galvidor.bean.a102

/**
 * A102 任务状态
 *
 * The entry names are the taskRate values of a task record; desContent is the label shown for
 * each, like A102TaskMode's.
 */
enum class A102TaskStatus(val desContent: String) {
    start("进行中"),
    unStart("未开始"),
    finish("已完成"),
    cancel("已取消"),
    timeOut("超时"),
    unreachable("无法到达"),
    unKnow("未知")
}
