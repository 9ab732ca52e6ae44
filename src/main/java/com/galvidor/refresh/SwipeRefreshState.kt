package com.galvidor.refresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.pow

/**
 * Class which holds the state of a [SwipeRefresh] layout.
 */
class SwipeRefreshState(
    private val animationScope: CoroutineScope,
    private val onRefreshState: State<() -> Unit>,
    targetOffset: Float,
    refreshTriggerDistance: Float
) {

    /**
     * The offset to trigger a refresh at.
     */
    private var refreshTriggerDistance by mutableFloatStateOf(value = refreshTriggerDistance)

    /**
     * The offset to display the indicator at while refreshing.
     */
    private var targetOffset by mutableFloatStateOf(value = targetOffset)

    /**
     * The offset to display the indicator at.
     */
    val offset: Float
        get() = animatedOffset

    /**
     * The offset at which the indicator is currently being displayed.
     */
    private var animatedOffset by mutableFloatStateOf(0f)

    /**
     * The indicator follows half the swipe distance, so a 200 px swipe shows it at 100 px.
     */
    private val derivedOffset by derivedStateOf { 0.5f * swipeOffset }

    // The private setter is renamed on the JVM so that it does not clash with setRefreshing below.
    @set:JvmName("setRefreshingValue")
    private var refreshing by mutableStateOf(false)

    /**
     * Whether the indicator is visible or not.
     */
    val isRefreshing: Boolean
        get() = refreshing

    /**
     * The distance the user has swiped so far.
     */
    private var swipeOffset by mutableFloatStateOf(0f)

    fun updateOffset(value: Float) {
        // Skipping an unchanged value avoids restarting the indicator animation.
        if (targetOffset == value) return
        targetOffset = value
        if (isRefreshing) {
            animateIndicatorTo(value)
        }
    }

    fun setTriggerDistance(distance: Float) {
        refreshTriggerDistance = distance
    }

    /**
     * Equals 1 exactly at the trigger distance. A zero trigger distance gives Infinity, or NaN
     * when nothing is swiped.
     */
    internal val progress: Float
        get() = derivedOffset / triggerDistance

    private val mutatorMutex = MutatorMutex()

    /**
     * The threshold at which we consider the swipe action to be complete.
     */
    private val triggerDistance: Float
        get() = refreshTriggerDistance

    /**
     * Call when a swipe gesture should update the indicator offset.
     *
     * @return the amount of scroll consumed
     */
    fun dispatchScroll(scrollDelta: Float): Float {
        if (refreshing) {
            // While we're refreshing, ignore any scrolling
            return 0f
        }

        // Swiping up only consumes the distance back to zero. From 30 with a delta of -50, 30 is
        // consumed and the other 20 is left for the content.
        val newOffset = (swipeOffset + scrollDelta).coerceAtLeast(0F)
        val dragConsumed = newOffset - this.swipeOffset
        swipeOffset = newOffset
        animatedOffset = getElasticOffset()
        return dragConsumed
    }

    /**
     * Past the trigger distance the offset keeps growing, but with increasing resistance.
     */
    private fun getElasticOffset(): Float {
        if (derivedOffset <= triggerDistance) return derivedOffset

        // Past the trigger, progress is the excess in trigger units, clamped to 0..2. With trigger
        // 100 and derivedOffset 200: p = 1, excess = 1 - 1/4 = 0.75, offset 175. At p = 2 the
        // offset tops out at twice the trigger distance.
        val progress = (abs(this.progress) - 1F).coerceIn(0F, 2F)

        val excessOverScroll = progress - progress.pow(2) / 4F
        val newOffset = excessOverScroll * triggerDistance + triggerDistance
        return newOffset
    }

    /**
     * Call when a gesture has been released.
     *
     * @return the velocity to be consumed
     */
    fun onRelease(velocity: Float): Float {
        if (isRefreshing) {
            // Currently refreshing, so ignore
            return 0f
        }
        // Refresh fires only strictly past the trigger. The indicator still returns to 0 until
        // setRefreshing(true) sends it to targetOffset.
        if (derivedOffset > triggerDistance) {
            onRefreshState.value()
        }
        animateIndicatorTo(0f)
        // Fling velocity is consumed only when a swipe was in progress and the fling is not
        // upward.
        val consumedVelocity = if (swipeOffset == 0f || velocity < 0) 0f else velocity
        swipeOffset = 0f
        return consumedVelocity
    }

    /**
     * Set whether the indicator is visible.
     *
     * If set to true, the indicator will be animated to [targetOffset]. If set to
     * false the indicator will be animated back to an offset of 0.
     */
    fun setRefreshing(refreshing: Boolean) {
        // Repeating the same state is a no-op and keeps a running animation going.
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing

            // Always reset the swipe offset and animate the indicator
            swipeOffset = 0f
            animateIndicatorTo(if (refreshing) targetOffset else 0f)
        }
    }

    /**
     * Animate the indicator to [offset].
     */
    private fun animateIndicatorTo(offset: Float) =
        animationScope.launch {
            // A newer animation takes over from a running one and starts from the current
            // animatedOffset, so the indicator never jumps.
            mutatorMutex.mutate {
                animate(initialValue = animatedOffset, targetValue = offset) { value, _ ->
                    animatedOffset = value
                }
            }
        }
}
