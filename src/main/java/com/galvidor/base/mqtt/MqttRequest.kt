/*
 * Chainable key-value builder for MQTT request action parameters.
 */
package com.galvidor.base.mqtt

open class MqttRequest @JvmOverloads constructor(
    private var params: MutableMap<String, Any> = HashMap()
) {
    /**
     * Returns the backing map itself, so later puts remain visible.
     */
    val param: Map<String, Any>
        get() = params

    fun putParam(key: String, value: Any): MqttRequest {
        params[key] = value
        return this
    }

    fun putParam(map: Map<String, String>): MqttRequest {
        params.putAll(map)
        return this
    }
}
