// Stand-in for the PDF reader library Bouquet (com.rizzi.bouquet, io.github.grizzi91:bouquet), which no
// registry serves: only what the help centre's document page calls. The reader downloads the remote file
// into the app's cache and shows its pages, rendered by Android's PdfRenderer; where that has no native
// renderer (the JVM host) it reads the page count from the file and shows blank pages.
package com.rizzi.bouquet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where the document comes from. */
sealed class ResourceType {
    data class Remote(val url: String, val headers: HashMap<String, String> = hashMapOf()) : ResourceType()
}

/** The reader's state: the downloaded file, its pages and how far the download has come (0..100). */
class VerticalPdfReaderState(val resource: ResourceType, val isZoomEnable: Boolean) {
    var file: File? by mutableStateOf(null)
        internal set
    var pdfPageCount by mutableIntStateOf(0)
        internal set
    var loadPercent by mutableIntStateOf(0)
        internal set
    var isLoaded by mutableStateOf(false)
        internal set
    var error: Throwable? by mutableStateOf(null)
        internal set
    internal var pages: List<Bitmap?> by mutableStateOf(emptyList())
}

@Composable
fun rememberVerticalPdfReaderState(resource: ResourceType, isZoomEnable: Boolean = true): VerticalPdfReaderState =
    remember(resource) { VerticalPdfReaderState(resource, isZoomEnable) }

@Composable
fun VerticalPDFReader(state: VerticalPdfReaderState, modifier: Modifier) {
    val context = LocalContext.current
    LaunchedEffect(state) {
        try {
            val file = withContext(Dispatchers.IO) { download(context, state) }
            state.file = file
            state.pages = withContext(Dispatchers.IO) { render(file) }
            state.pdfPageCount = state.pages.size
            state.isLoaded = true
        } catch (e: Exception) {
            state.error = e
        }
    }
    LazyColumn(modifier = modifier) {
        items(state.pages.size) { index ->
            val page = state.pages[index]
            val description = Modifier.semantics { contentDescription = "Page ${index + 1} of ${state.pages.size}" }
            if (page != null) {
                Image(
                    bitmap = page.asImageBitmap(),
                    contentDescription = null,
                    modifier = description.fillMaxWidth().padding(4.dp)
                )
            } else {
                Box(description.fillMaxWidth().padding(4.dp).aspectRatio(1f / 1.414f).background(Color.White))
            }
        }
    }
}

private fun download(context: Context, state: VerticalPdfReaderState): File {
    val remote = state.resource as ResourceType.Remote
    val connection = URL(remote.url).openConnection() as HttpURLConnection
    remote.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
    val file = File(context.cacheDir, "pdf_${remote.url.hashCode()}.pdf")
    connection.inputStream.use { input ->
        file.outputStream().use { output ->
            val total = connection.contentLengthLong
            val buffer = ByteArray(8192)
            var read = 0L
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                read += n
                if (total > 0) state.loadPercent = (read * 100 / total).toInt()
            }
        }
    }
    state.loadPercent = 100
    return file
}

/** One bitmap per page, or null pages when the host has no PDF renderer. */
private fun render(file: File): List<Bitmap?> = try {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also {
                        it.eraseColor(android.graphics.Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        }
    }
} catch (e: Throwable) {
    // No native renderer on this host: count the page objects of the file.
    val text = file.readText(Charsets.ISO_8859_1)
    List(Regex("/Type\\s*/Page(?!s)").findAll(text).count()) { null }
}
