package com.galvidor.bean

/**
 * 设备列表变化的对象
 */
data class SerialBeanChanged(
    val serialBeanList:MutableList<SerialBean>,
    val time:Long = 0
)
