package com.galvidor.base.mqtt

/**
 * One MQTT publish: the topic and the content sent to it (the BROADCAST_EVENT_TOPIC and
 * BROADCAST_EVENT_CONTENT extras of a publish broadcast).
 */
data class Publish(val topic: String, val content: String)
