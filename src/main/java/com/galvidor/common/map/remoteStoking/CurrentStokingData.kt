/*
 * Pairs a mutable list of Offset points with a time that defaults to zero.
 */
package com.galvidor.common.map.remoteStoking

import androidx.compose.ui.geometry.Offset

data class CurrentStokingData(val pointInfoList: MutableList<Offset>, val time: Long = 0)
