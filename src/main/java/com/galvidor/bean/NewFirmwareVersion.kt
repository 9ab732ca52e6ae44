/*
 * Carries a firmware version string, empty when none was given.
 */
package com.galvidor.bean

data class NewFirmwareVersion(
    val version: String = "",
)
