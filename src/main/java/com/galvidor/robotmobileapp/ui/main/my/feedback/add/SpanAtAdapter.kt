/*
 * Turns a provider keyed by index and media item into a function of the index alone, fetching
 * items[index] on each call.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import com.galvidor.bean.MediaItem

/**
 * 将 spanProvider(index, item) 适配成 (index: Int) -> Any?
 */

class SpanAtAdapter(
    private val spanProvider: (Int, MediaItem) -> Any?,
    private val items: List<MediaItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return spanProvider(index, items[index])
    }

}
