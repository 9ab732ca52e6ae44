/*
 * Pairs a reply id with its LocalBeanResult, both defaulting empty.
 */
package com.galvidor.bean

data class LocalRecordRespBean(
    val id: String = "",
    val result: LocalBeanResult = LocalBeanResult()
)
