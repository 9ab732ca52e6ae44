package com.galvidor.c103.location

import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.bean.SerialBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EquipmentStatusPoller(
    private val model: C103LocationViewModel,
    private val bean: SerialBean
) {
    // Asks the device for its status once a second while the scope is active.
    suspend fun poll(scope: CoroutineScope) {
        // The loop checks the given scope, not the calling coroutine's own job, yet delay still
        // throws if the caller is cancelled.
        while (scope.isActive) {
            model.justPublishMqtt(bean.serial, ::setStatusType)
            delay(1000)
        }
    }

    private fun setStatusType(it: MqttRequest) {
        it.putParam("type", "status")
    }
}
