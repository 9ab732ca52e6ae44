package com.galvidor.base.mqtt

/**
 * A user-topic message, such as a task report, read only for its common fields (type, serial).
 */
class NormalMqttResp : BaseMqttResp()
