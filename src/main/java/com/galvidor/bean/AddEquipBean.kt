/*
 * Holds an SN and a PW string, each defaulting to empty.
 */
package com.galvidor.bean

data class AddEquipBean(val SN: String = "", val PW: String = "")
