/*
 * Event that carries a recording list together with a time value.
 */
package com.galvidor.remotemonitoring.localrecording

import com.galvidor.bean.LocalRecordBean

data class RecordChanged(val recordList: MutableList<LocalRecordBean>, val time: Long = 0L)
