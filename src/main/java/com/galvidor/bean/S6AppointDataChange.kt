/*
 * Carries a mutable list of AppointmentBean entries plus a time that defaults to zero.
 */
package com.galvidor.bean

data class S6AppointDataChange(
    val appointList:MutableList<AppointmentBean>,

   val time:Long  = 0L,
)
