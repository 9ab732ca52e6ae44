/*
 * Wraps a url or local uri in a one-item list of player media items: a network item typed as MP4
 * when a url is given, otherwise a storage item.
 */
package media

import android.net.Uri
import androidx.media3.common.MediaMetadata
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

/**
 * Video items for the player, reached as MediaItems.createItems(...).
 */
object MediaItems {
    fun createItems(url: String?, uri: Uri): List<VideoPlayerMediaItem> = when {
        // A null or empty url falls back to the uri, and a non-empty url also serves as the title.
        url.isNullOrEmpty() -> listOf(VideoPlayerMediaItem.StorageMediaItem(uri))
        else -> listOf(
            VideoPlayerMediaItem.NetworkMediaItem(
                url,
                MediaMetadata.Builder()
                    .setTitle(url)
                    .build(),
                "video/mp4"
            )
        )
    }

    fun createTitledItems(url: String, title: String): List<VideoPlayerMediaItem> = listOf(
        VideoPlayerMediaItem.NetworkMediaItem(
            url,
            MediaMetadata.Builder().setTitle(title).build(),
            "video/mp4"
        )
    )
}
