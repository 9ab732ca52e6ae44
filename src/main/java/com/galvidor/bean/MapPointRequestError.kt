/*
 * Wraps a single map name string in an immutable data holder.
 */
package com.galvidor.bean

data class MapPointRequestError(
    val mapName: String
)
