/*
 * Holds a token and its expireTime, both required, with no defaults.
 */
package com.galvidor.bean

data class RemoteMonitoringBean(
    val expireTime: Int,
    val token: String
)
