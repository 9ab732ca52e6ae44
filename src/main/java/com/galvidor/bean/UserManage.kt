/*
 * Pairs an icon resource id with text and an index; only iconRes is required.
 */
package com.galvidor.bean

data class UserManage(
    val iconRes:Int,
    val desContent:String = "",
    val index:Int = 0
)
