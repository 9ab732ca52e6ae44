/*
 * Message category entry; num is its only mutable field, changeable after construction.
 */
package com.galvidor.bean

data class MessageType(
    val content: String = "",
    val createDate: Long = 0,
    val name: String = "",
    var num: Int = 0,
    val serial: String = "",
    val url: String = ""
)
