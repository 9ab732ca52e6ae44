package com.galvidor.base.mqtt

import com.galvidor.bean.S6Status

// 清洁机器人
data class CleanRebootMqttResponse(
    val action: S6Status = S6Status()
) : BaseMqttResp()
