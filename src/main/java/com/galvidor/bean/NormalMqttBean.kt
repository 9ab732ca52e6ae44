/*
 * Flat record of string fields, a Long mapId and Int exceptionData, all defaulted.
 */
package com.galvidor.bean

data class NormalMqttBean(
    val city: String = "",
    val code: String = "",
    val command: String = "",
    val exceptionData: Int = 0,
    val mapId: Long = 0,
    val type: String = "",
)
