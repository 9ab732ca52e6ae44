/*
 * Event that carries per-entry data flags together with a time value.
 */
package com.galvidor.remotemonitoring.localrecording

import com.galvidor.bean.LocalDataBoolean

data class RecordHasDataChanged(
    val localDataBooleans: MutableList<LocalDataBoolean>,
    val time: Long = 0L
)
