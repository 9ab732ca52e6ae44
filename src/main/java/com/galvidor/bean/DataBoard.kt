/*
 * Dashboard summary of areas, task counts and totals, plus a lookup of the clean count for one
 * clean mode.
 */
package com.galvidor.bean

data class DataBoard(
    val areaList: List<Area> = emptyList(),
    val lastTime: Any? = null,
    val modelList: Any? = null,
    val statusCleanmodeList: List<StatusCleanMode> = emptyList(),
    val tempTaskNum: Long = 0,
    val timingTaskNum: Long = 0,
    val totalArea: Float = 0f,
    val totalTime: Long = 0,
) {
    fun getCleanNumByMode(patrolType:Int):Long{
        try {
            // With findLast, the last entry wins when a mode appears more than once; no match
            // gives 0.
            return statusCleanmodeList.findLast { sm ->
                sm.statusCleanmode == patrolType
            }?.num?:0L
        }catch (e:Exception){
            return 0
        }
    }
}
