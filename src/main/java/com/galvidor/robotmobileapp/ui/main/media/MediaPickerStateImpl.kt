/*
 * Holds Compose snapshot state for a media picker: the current type, a loading flag, the loaded
 * results and a separate list of selected items. loadMedia records the type, maps it to MediaType
 * values, fetches through LocalMediaRepositoryImpl and publishes the results, with the loading
 * flag raised around the fetch. Selection changes go through addItem and removeAt on the selected
 * list.
 */
package com.galvidor.robotmobileapp.ui.main.media

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galvidor.bean.MediaItem
import com.galvidor.bean.MediaType
import com.galvidor.bean.VisualMediaType

class MediaPickerStateImpl(
    context: Context,
    val initialType: VisualMediaType,
    private val count: Int,
) : MediaListState {
    override fun getCount() = count

    private val typeState = mutableStateOf(initialType)
    /**
     * Starts true, so the picker reports loading until the first loadMedia call completes.
     */
    private val loadingState = mutableStateOf(true)
    private val resultsState = mutableStateOf<List<MediaItem>>(emptyList())
    /**
     * Kept apart from resultsState, so a reload with another type leaves the selection untouched.
     */
    private val items = mutableStateListOf<MediaItem>()
    private val loader = LocalMediaRepositoryImpl(context)

    override fun getType(): VisualMediaType = typeState.value

    override fun isLoading(): Boolean = loadingState.value

    /**
     * Follows the type the picker was created with, not the current type, so calling loadMedia with
     * IMAGE or VIDEO leaves selection mode as it was.
     */
    override fun isSelectionMode(): Boolean = initialType == VisualMediaType.IMAGE_AND_VIDEO

    override suspend fun loadMedia(type: VisualMediaType) {
        setType(type)
        // IMAGE_AND_VIDEO gives [IMAGE, VIDEO], IMAGE gives [IMAGE] and VIDEO gives [VIDEO].
        val mediaType: Array<MediaType> =
            buildList {
                if (type == VisualMediaType.IMAGE_AND_VIDEO || type == VisualMediaType.IMAGE) {
                    add(MediaType.IMAGE)
                }
                if (type == VisualMediaType.IMAGE_AND_VIDEO || type == VisualMediaType.VIDEO) {
                    add(MediaType.VIDEO)
                }
            }.toTypedArray()
        setLoading(true)
        // If loadMediaList throws, the loading flag stays true and the previous results remain.
        setResults(loader.loadMediaList(types = mediaType))
        setLoading(false)
    }

    override fun getItems() = resultsState.value

    override fun getSelectedItems(): SnapshotStateList<MediaItem> = items

    override fun removeAt(index: Int) {
        getSelectedItems().removeAt(index = index)
    }

    override fun addItem(media: MediaItem) {
        getSelectedItems().add(element = media)
    }

    fun setType(type: VisualMediaType) {
        typeState.value = type
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun setResults(mediaList: List<MediaItem>) {
        resultsState.value = mediaList
    }
}
