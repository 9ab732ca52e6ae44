/*
 * MQTT response carrying a MqttMarkPointBean action alongside the inherited envelope fields.
 */
package com.galvidor.base.mqtt

import com.galvidor.bean.MqttMarkPointBean

data class MarkPointMqttResp(
    val action: MqttMarkPointBean = MqttMarkPointBean()
) : BaseMqttResp()
