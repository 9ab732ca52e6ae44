/*
 * Feeds vertical drags from nested scrolling into onPull and flings into onRelease, so a refresh
 * indicator can react around a scrolling child. Upward drags reach onPull before the child
 * scrolls, while downward drags reach it only with what the child leaves over. When enabled is
 * false, the scroll callbacks consume nothing.
 */
package com.galvidor.refresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * A [NestedScrollConnection] that passes drag scrolls to [onPull] and flings to [onRelease].
 */
internal class SwipeRefreshNestedScrollConnection(
    private val onPull: (Float) -> Float,
    private val onRelease: suspend (Float) -> Float,
    private val enabled: Boolean,
) : NestedScrollConnection {

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset = if (!enabled) {
        Offset.Zero
    } else {
        when (source) {
            // onPull returns the amount it consumed. With available.y = -30, a return of -30
            // leaves the child no scroll, and a return of 0 gives the child all of it.
            NestedScrollSource.Drag -> when {
                // 上拉
                available.y < 0f -> Offset(x = 0f, y = onPull(available.y))
                else -> Offset.Zero
            }
            // UI 层不消耗滚动
            else -> Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = if (!enabled) {
        Offset.Zero
    } else {
        when (source) {
            NestedScrollSource.Drag -> when {
                // 下拉刷新中
                available.y > 0f -> Offset(x = 0f, y = onPull(available.y))
                else -> Offset.Zero
            }
            // UI 层不消耗滚动
            else -> Offset.Zero
        }
    }

    /**
     * The x velocity is never consumed, and onRelease's return value becomes the consumed y
     * velocity before the child flings.
     */
    override suspend fun onPreFling(available: Velocity): Velocity = Velocity(
        x = 0f,
        y = onRelease(available.y)
    )
}
