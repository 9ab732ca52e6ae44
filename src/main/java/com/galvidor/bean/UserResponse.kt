/*
 * Holds the headimg and telephone values that UpdateHeadingRes returns, both defaulting empty.
 */
package com.galvidor.bean

data class UserResponse(
    val headimg:String = "",
    val telephone:String = ""
)
