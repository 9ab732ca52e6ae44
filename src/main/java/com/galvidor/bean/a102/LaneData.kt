/*
 * One lane to draw: its id, outline Path, fill color as Int, speed limit and one-way flag.
 */
package com.galvidor.bean.a102

import androidx.compose.ui.graphics.Path

data class LaneData(val id: String,val path: Path,val fillColor: Int,val speedLimit: Int, val isOneWay: Boolean)
