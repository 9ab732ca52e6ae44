package com.galvidor.base.mqtt

import com.galvidor.bean.C103MqttBean

// 服务机器人
data class ServiceRebootMqttResp(
    val action: C103MqttBean = C103MqttBean()
) : BaseMqttResp()
