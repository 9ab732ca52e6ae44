/*
 * Pairs a non-null token string with a Result held as deviceBaseDetailList.
 */
package com.galvidor.bean

data class FinalData(
    val token: String,
    val deviceBaseDetailList: Result,
)
