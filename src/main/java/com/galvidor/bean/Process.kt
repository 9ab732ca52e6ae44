/*
 * Records one process event with water levels, power, source and time.
 */
package com.galvidor.bean

data class Process(
    val cleanwater: Int = 0,
    val event: String = "",
    val eventText: String = "",
    val power: Int = 0,
    val source: String = "",
    val sourceText: String = "",
    val time: Long = 0L,
    val wastewater: Int = 0
){
    /**
     * Exact, case-sensitive match on two event names; any other value returns false.
     */
    fun isRechargeOrEndRecharge()=this.event=="startRecharge"||this.event=="continue"
}
