/*
 * Shared MQTT response envelope with empty-string defaults; subclasses below add a typed action.
 */
package com.galvidor.base.mqtt

open class BaseMqttResp @JvmOverloads constructor(
    val firmware: String = "",
    val msg: String = "",
    val serial: String = "",
    val time: String = "",
    val token: String = "",
    val userid: String = "",
    val type: String = ""
)
