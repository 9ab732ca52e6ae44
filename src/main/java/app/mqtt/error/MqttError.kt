package app.mqtt.error

/**
 * An MQTT error code with its message.
 */
data class MqttError(val errCode: String, val errMsg: String)
