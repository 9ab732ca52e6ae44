/*
 * Pairs a room name and pager string; both may be omitted at construction.
 */
package com.galvidor.bean

data class RoomsAdd(
    val name: String = "",
    val pager: String = ""
)
