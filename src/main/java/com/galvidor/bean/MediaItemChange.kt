/*
 * Bundles a media list with a Long changed value that defaults to zero.
 */
package com.galvidor.bean

data class MediaItemChange(
    val mediaList: List<MediaItem>,
    val changed: Long = 0L
)
