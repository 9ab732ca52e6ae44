/*
 * Adapts a span provider that needs the media item into the two-argument span function a lazy grid
 * takes, looking the item up in items by index.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.galvidor.bean.MediaItem

/**
 * 封装 Span 策略
 */
class GridSpanLookup(private val spanProvider: (LazyGridItemSpanScope, Int, MediaItem) -> GridItemSpan,
private val items: List<MediaItem>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan  =
        spanProvider(scope, index, items[index])

}
