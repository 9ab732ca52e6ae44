/*
 * Names the MQTT actions; only cancel, recharge and dumping set showDialog.
 */
package com.galvidor.base.mqtt

/**
 * Constants are singletons, so writes to data or command are shared process-wide.
 */
enum class MqttAction(
    val showDialog: Boolean = false,
    var data: Int = 0,
    var command: String = ""
) {
    status,
    cancel(true),
    recharge(true),
    dumping(true),
    actionCmd,
    updateLocation,
    firmwareUpdate,
    firmware,
    recordRoute,
    filesStatus,
    updateData,
    trajectory,//轨迹点
    move,
    markPoint,
    assemble,// 合拢展开
    service,// 服务标点,导航至某标点
    buildingMap;
}
