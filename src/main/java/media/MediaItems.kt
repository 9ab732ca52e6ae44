package media

import android.net.Uri
import androidx.media3.common.MediaMetadata

fun createItems(url: String?, uri: Uri): List<MediaSource> = when {
    // A null or empty url falls back to the local uri; otherwise the url also serves as the title.
    url.isNullOrEmpty() -> listOf(MediaSource.FileSource(uri))
    else -> listOf(
        MediaSource.UrlSource(
            url,
            MediaMetadata.Builder()
                .setTitle(url)
                .build(),
            "video/mp4"
        )
    )
}

/**
 * Like the url branch of createItems, but with a separate title.
 */
fun createTitledItems(url: String, title: String): List<MediaSource> = listOf(
    MediaSource.UrlSource(
        url,
        MediaMetadata.Builder().setTitle(title).build(),
        "video/mp4"
    )
)
