/*
 * Shows an image from a content Uri either as a plain preview or as an interactive crop screen,
 * and on confirm hands a Uri back to the caller. ImageCropper picks the mode from isCropping; both
 * modes decode the Uri off the main thread through loadImageBitmap and share ActionBar for cancel
 * and confirm. In crop mode, the canvas size, the mask's box size and one mutable ImageTransform
 * are shared state. TransformInitializeEffect seeds the transform once both sizes and the bitmap
 * are known, and pinch and pan gestures then update it. On confirm, renderCroppedBitmap replays
 * that transform off screen and cuts out the centred box, and saveToCacheUri writes the result as
 * a PNG cache file.
 */
package com.galvidor.robotmobileapp.ui.main.media.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.center
import com.galvidor.utils.toProviderUri
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ImageCropper(
    uri: Uri,
    isCropping: Boolean,
    onCancel: () -> Unit,
    onConfirm: (Uri) -> Unit,
) {
    if (isCropping) {
        CropperView(uri, onCancel, onConfirm)
    } else {
        // In preview mode, confirming returns the original uri unchanged, with no re-encoding.
        PreviewUI(uri, onCancel, onConfirm)
    }
}

@Composable
private fun PreviewUI(
    uri: Uri,
    onCancel: () -> Unit,
    onConfirm: (Uri) -> Unit,
) {
    val context = LocalContext.current
    // The bitmap is null until decoding finishes, and stays null if the stream cannot be opened or
    // decoded; in that case only the action bar is drawn.
    val imageBitmap by loadImageBitmap(context, uri)

    Box(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.Black.copy(alpha = 0.6f)),
        contentAlignment = Alignment.TopStart
    ) {
        imageBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            )
        }

        ActionBar(
            onCancel = onCancel,
            onConfirm = { onConfirm(uri) }
        )
    }
}

@Composable
private fun CropperView(
    uri: Uri,
    onCancel: () -> Unit,
    onConfirm: (Uri) -> Unit,
) {
    val context = LocalContext.current
    val imageBitmap by loadImageBitmap(context, uri)

    // 可视区（裁剪区）大小
    var boxSize by remember { mutableStateOf(IntSize.Zero) }
    // 屏幕尺寸
    var screenSize by remember { mutableStateOf(IntSize.Zero) }
    // 图片变换状态
    val transform = remember { mutableStateOf(ImageTransform()) }
    var initialTransform by remember { mutableStateOf<ImageTransform?>(null) }

    // The seeded transform replaces whatever gestures had produced, so a new box size or bitmap
    // resets the view.
    TransformInitializeEffect(screenSize, boxSize, imageBitmap, transform) {
        initialTransform = it
    }

    // Only rotation is animated; scale and offsets are read straight from transform so the image
    // follows the fingers without lag.
    val animatedRotation by animateFloatAsState(transform.value.rotation, label = "")

    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The lower scale bound is the larger of the two box-to-bitmap ratios, so the image always
        // covers the box: a box of 800x800 and a bitmap of 1600x1200 give max(0.5, 0.667) = 0.667.
        // The upper bound is 5. Pan deltas are added to the offsets as raw pixels, the rotation
        // delta is ignored, and gestures do nothing while the bitmap is null.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .onSizeChanged {
                    // 屏幕大小
                    screenSize = it
                }
                .transformable(rememberTransformableState { zoomChange, panChange, _ ->
                    imageBitmap?.let { bitmap ->
                        transform.value =
                            transform.value.copy(
                                // 图片缩放大小,但避免图比截取大小还小
                                scale = (transform.value.scale * zoomChange).coerceIn(
                                    max(
                                        boxSize.width.toFloat() / bitmap.width,
                                        boxSize.height.toFloat() / bitmap.height
                                    ),
                                    5f
                                ),
                                // 图片偏移量
                                offsetX = transform.value.offsetX + panChange.x,
                                offsetY = transform.value.offsetY + panChange.y
                            )
                    }
                })
        ) {
            // 绘制根据图片Transform变化的图片
            imageBitmap?.let { bitmap ->
                withTransform({
                    // Rotation and scale both pivot on the canvas centre, so scaling also moves an
                    // off-centre offset; renderCroppedBitmap has to use the same pivot to
                    // reproduce this view.
                    rotate(animatedRotation, pivot = center)
                    scale(
                        transform.value.scale,
                        transform.value.scale,
                        pivot = center
                    )
                }) {
                    // The bitmap is drawn at its natural pixel size; the seeded offset places its
                    // centre on the canvas centre.
                    drawImage(
                        image = bitmap,
                        dstOffset = IntOffset(
                            transform.value.offsetX.toInt(),
                            transform.value.offsetY.toInt()
                        )
                    )
                }
            }
        }

        // The mask reports its size, which becomes the crop box used for the minimum scale, the
        // initial scale and the output size.
        CropperMask { size ->
            boxSize = IntSize(
                size.width.toInt(),
                size.height.toInt()
            )
        }

        ActionBar(
            onCancel = onCancel,
            onConfirm = {
                imageBitmap?.let {
                    // Cropping and PNG encoding run on the IO dispatcher, and onConfirm is called
                    // from that coroutine with the cache Uri. The target rotation is used here,
                    // not the animated value.
                    coroutineScope.launch(Dispatchers.IO) {
                        // 裁剪图片并缓存
                        val croppedBitmap = renderCroppedBitmap(
                            it,
                            screenSize,
                            boxSize,
                            transform.value
                        )
                        val resultUri = saveToCacheUri(context, croppedBitmap)
                        onConfirm(resultUri)
                    }
                }
            }
        )
    }
}

@Composable
private fun TransformInitializeEffect(
    screenSize: IntSize,
    boxSize: IntSize,
    image: ImageBitmap?,
    transform: MutableState<ImageTransform>,
    onInit: (ImageTransform) -> Unit,
) {
    LaunchedEffect(boxSize, image) { // 需要等待boxSize与屏幕大小都初始化完成再开始。如果屏幕大小还未就绪，那就是初始偏移量和放缩尺寸取不到
        if (screenSize != IntSize.Zero && boxSize != IntSize.Zero && image != null) {
            // With a screen of 1080x1920, a box of 800x800 and an image of 1600x1200, the scale is
            // 0.667 and the offsets are (1080-1600)/2 = -260 and (1920-1200)/2 = 360.
            val scale = (max(
                boxSize.width.toFloat() / image.width,
                boxSize.height.toFloat() / image.height
            )) // 图片缩放大小
            val offsetX = (screenSize.width - image.width) / 2f // 图片偏移量
            val offsetY = (screenSize.height - image.height) / 2f // 图片偏移量

            val initial = ImageTransform(
                scale = scale,
                offsetX = offsetX,
                offsetY = offsetY
            )
            // The caller is notified before the shared state is replaced.
            onInit(initial)
            transform.value = initial
        }
    }
}

// ---- 工具函数 ----

@Composable
private fun loadImageBitmap(context: Context, uri: Uri): State<ImageBitmap?> {
    // produceState has no keys here, so loading starts once, when the composable enters
    // composition.
    return produceState<ImageBitmap?>(initialValue = null) {
        value = withContext(Dispatchers.IO) {
            // If openInputStream or decodeStream returns null, the state keeps the value null.
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it)?.asImageBitmap()
            }
        }
    }
}

/**
 * imageSize is the canvas size from CropperView, so the off-screen bitmap matches what the screen
 * shows, pixel for pixel.
 */
private fun renderCroppedBitmap(
    bitmap: ImageBitmap,
    imageSize: IntSize,
    boxSize: IntSize,
    transform: ImageTransform,
): Bitmap {
    // 将变换后的图片绘制成图片
    val bitmapWithTransform = Bitmap.createBitmap(
        imageSize.width,
        imageSize.height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = android.graphics.Canvas(bitmapWithTransform)
    // Each post call applies after the previous one: translate by the offsets, then rotate, then
    // scale, both about the canvas centre. This matches the on-screen drawing.
    val matrix = Matrix().apply {
        postTranslate(transform.offsetX, transform.offsetY)
        postRotate(transform.rotation, imageSize.center.x.toFloat(), imageSize.center.y.toFloat())
        postScale(
            transform.scale,
            transform.scale,
            imageSize.center.x.toFloat(),
            imageSize.center.y.toFloat()
        )
    }
    canvas.drawBitmap(bitmap.asAndroidBitmap(), matrix, null)

    // 再把一部分变换后的图片拿去渲染到剪切的图片
    val croppingCenterOffsets = IntSize(
        imageSize.width - boxSize.width,
        imageSize.height - boxSize.height
    ).center
    return Bitmap.createBitmap(
        bitmapWithTransform,
        croppingCenterOffsets.x,
        croppingCenterOffsets.y,
        boxSize.width,
        boxSize.height
    )
}

private fun saveToCacheUri(context: Context, bitmap: Bitmap): Uri {
    // deleteOnExit only removes the file when the JVM exits normally, so it can outlive this
    // screen. The file goes to the cache directory (Android's temp directory), which the
    // FileProvider shares.
    val file = File.createTempFile("cropped_", ".png", context.cacheDir).apply {
        deleteOnExit()
    }
    FileOutputStream(file).use {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    // The returned Uri comes from toProviderUri for the new file.
    return context.toProviderUri(file)
}
