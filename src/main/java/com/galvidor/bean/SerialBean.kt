package com.galvidor.bean

import kotlinx.coroutines.Job

/**
 * 设备信息,包括设备sn、位置以及mqtt任务
 */
data class SerialBean(
    val serial: String,
    val position:Coordinate?=null,
    var mqttJob: Job?=null
)
