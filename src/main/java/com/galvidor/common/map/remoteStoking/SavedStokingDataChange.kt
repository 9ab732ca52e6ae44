/*
 * Pairs saved paths, each a list of offsets, with a time that defaults to zero.
 */
package com.galvidor.common.map.remoteStoking

import androidx.compose.ui.geometry.Offset

data class SavedStokingDataChange(
    val pathListInfo: MutableList<List<Offset>>,
    val time: Long = 0
)
