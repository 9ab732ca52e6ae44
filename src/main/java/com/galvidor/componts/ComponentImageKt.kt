/*
 * Composable wrappers around Coil that show an image from any model Coil accepts, such as a URL,
 * Uri or file. Each one builds an ImageRequest or uses an ImageLoader, then hands it to an
 * AsyncImage variant or a painter drawn by Image. The variants differ in their caching, their
 * bitmap config and which success or failure callbacks they pass on. VideoThumbnail alone uses its
 * own loader, which can decode video frames.
 */
package com.galvidor.componts

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.VideoFrameDecoder
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.galvidor.base.R
import coil.size.Precision

@Composable
fun ThumbnailImage(
    url: Any,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    function: (bitmap: Bitmap) -> Unit = {}
) {
    // A crossfade of 0 milliseconds makes the image replace the placeholder at once, with no
    // animation.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .crossfade(0) // 禁用过渡动画
        .placeholder(R.drawable.ic_map_loading)
        .build()
    
    // onSuccess runs on each successful load and converts the drawable into a Bitmap for the
    // caller.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        onSuccess = {
            // 将 Drawable 转换为 Bitmap 并传递
            function.invoke(it.result.drawable.toBitmap())
        },
        contentScale = scale
    )
}


@Composable
fun UrlImage(
    url: Any, modifier: Modifier = Modifier,
    placeholder: Painter = painterResource(R.drawable.ic_map_loading),
    scale: ContentScale = ContentScale.Fit,
    error: Painter? = null,
) {
    val context = LocalContext.current
    // With the disk cache disabled, a result is reused only from memory, so it is fetched again
    // once it has left the memory cache.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(url)
            .diskCachePolicy(CachePolicy.DISABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build(),
        imageLoader = context.imageLoader,
        placeholder = placeholder,
        error = error
    )
    Image(
        painter = painter,
        contentScale = scale,
        contentDescription = null,
        modifier = modifier
    )
}

/**
 * 图片组件，用于展示网络加载的图片
 *
 * @param url 图片 URL
 * @param placeholder 占位图
 * @param error 错误时显示的图
 * @param onStateChanged 加载状态回调 (是否成功加载)
 * @param modifier 修饰符
 * @param alignment 对齐方式
 * @param contentScale 缩放方式
 * @param onBitmap 获取构建好的 Bitmap 回调
 */
@Composable
fun RemoteImage(
    url: Any,
    modifier: Modifier = Modifier,
    placeholder: Painter = painterResource(R.drawable.ic_map_loading),
    error: Painter? = null,
    onStateChanged: (Boolean) -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    onBitmap: (Bitmap) -> Unit = { bitmap -> }
) {
    val context = LocalContext.current

    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha, so a 1000×1000
    // image takes about 2 MB instead of 4 MB. INEXACT precision lets Coil decode at a size that
    // only roughly matches the target.
    val imageRequest = ImageRequest.Builder(context)
        .data(url)
        .precision(Precision.INEXACT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .allowHardware(false) // 禁用硬件 Bitmap
        .build()

    val imageLoader = context.imageLoader
    val painter = rememberAsyncImagePainter(
        model = imageRequest,
        imageLoader = imageLoader,
        placeholder = placeholder,
        error = error,
        onSuccess = { state ->
            onStateChanged.invoke(true)
            onBitmap.invoke(state.result.drawable.toBitmap())
        },
        onError = { state ->
            onStateChanged.invoke(false)
        }
    )

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale
    )
}

@Composable
fun SizedImage(
    url: Any,
    sizeCallback: (width: Float, height: Int) -> Unit = { width, height -> },
    modifier: Modifier,
    onFailure: () -> Unit = {},
    contentScale: ContentScale = ContentScale.FillWidth,
    onBitmap: (Bitmap) -> Unit = {bitmap -> }
) {
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .precision(Precision.INEXACT)
        .build()

    // The caller must supply modifier, since it has no default here.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        onError = {
            onFailure()
        },
        onSuccess = { state ->
            val width = state.result.drawable.intrinsicWidth
            val height = state.result.drawable.intrinsicHeight
            sizeCallback.invoke(width.toFloat(), height)
            onBitmap.invoke(state.result.drawable.toBitmap())
        },
        contentScale = contentScale
    )
}

@Composable
fun VideoThumbnail(
    videoUri: Any, // 可以是 Uri、文件路径或 URL
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit, // 设置缩放方式
    placeholder: Painter? = null, // 占位图
    error: Painter? = null // 错误时显示的图
) {
    val context = LocalContext.current

    // 配置 Coil 的图片加载器
    val imageLoader = remember {
        ImageLoader.Builder(context)
            .components { add(VideoFrameDecoder.Factory()) }
            .build()
    }

    // 使用 Coil 的 AsyncImage 来加载视频缩略图
    AsyncImage(
        model = videoUri, // 传入视频的 Uri 或 URL
        contentDescription = "Video Thumbnail", // 可选: 图片的描述
        imageLoader = imageLoader,
        modifier = modifier, // 控制 UI 部件的布局和样式
        placeholder = placeholder, // 加载时的占位图
        error = error, // 加载失败时的图
        contentScale = scale // 设置图片的缩放方式
    )
}
