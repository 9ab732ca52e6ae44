/*
 * Holds a mark point's x, y, yaw, mark coordinates, type and code, all defaulting to zero or
 * empty.
 */
package com.galvidor.bean

data class MqttMarkPointBean(
    val code: String = "",
    val exceptionData: Int = 0,
    val markX: Float = 0f,
    val markY: Float = 0f,
    val type: String = "",
    val x: Float = 0f,
    val y: Float = 0f,
    val yaw: Float = 0f,
)
