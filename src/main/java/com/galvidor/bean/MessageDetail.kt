/*
 * Message record whose fields all default to empty or zero.
 */
package com.galvidor.bean

data class MessageDetail(
    val content: String = "",
    val createDate: Long = 0,
    val devId: Int = 0,
    val id: Int = 0,
    val status: Int = 0
)
