/*
 * Holds Q120 task settings; cleanModeStr converts statusCleanMode through getQ120CleanModeStr
 * once, on first access.
 */
package com.galvidor.bean

/**
 * Q120机器任务参数
 */
data class Q120TaskParam(
    val repeat: Int = 1,
    val statusCleanMode: Int = 1,
    val windPump: Int = 0,
    val waterFun: Int = 0
) {
    val cleanModeStr by lazy {
        statusCleanMode.getQ120CleanModeStr()
    }
}
