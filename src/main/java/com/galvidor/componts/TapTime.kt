package com.galvidor.componts

import androidx.compose.runtime.MutableLongState

/**
 * Time of the last accepted tap, kept in [state]; callers ignore taps that come too soon after it.
 */
fun getLastTapTime(state: MutableLongState): Long = state.longValue

/**
 * Records [time] as the last accepted tap.
 */
fun setLastTapTime(state: MutableLongState, time: Long) {
    state.longValue = time
}
