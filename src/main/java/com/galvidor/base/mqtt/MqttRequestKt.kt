/*
 * Serializes an MQTT command to JSON: block fills action parameters, and an envelope adds time,
 * serial, user and token.
 */
@file:JvmName("MqttRequestKt")

package com.galvidor.base.mqtt

import com.google.gson.Gson
import com.galvidor.base.database.DbHelper
import com.galvidor.bean.User
import com.galvidor.componts.md5

/**
 * 构建发送dsl
 */
suspend fun publishRequest(
    serial: String,
    block: MqttRequest.() -> Unit
): String {
    val params = HashMap<String, Any>()
    val request = MqttRequest().apply { block() }

    // code
    val currentTime = System.currentTimeMillis().toString()
    // Runs after block, so it overrides any caller-set code.
    request.putParam("code", currentTime)

    // 先填充参数
    params["time"] = currentTime
    params["serial"] = serial
    val user: User = DbHelper.getUser()
    params["userid"] = "hotel_app_" + user.userid
    // md5() input is time, serial, then a fixed suffix, in that order.
    params["token"] = "${currentTime}${serial}ROBOT_KEY_PLACEHOLDER".md5()
    params["action"] = request.param
    return Gson().toJson(params)
}
