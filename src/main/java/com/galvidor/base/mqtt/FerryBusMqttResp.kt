/*
 * MQTT response carrying an A102MqttBean action alongside the inherited envelope fields.
 */
package com.galvidor.base.mqtt

import com.galvidor.bean.a102.A102MqttBean

data class FerryBusMqttResp(
    val action: A102MqttBean = A102MqttBean() // 摆渡车
) : BaseMqttResp()
