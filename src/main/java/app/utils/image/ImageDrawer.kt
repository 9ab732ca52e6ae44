/*
 * Draws user map edits onto a copy of a bitmap. Edit points are recorded in view-canvas
 * coordinates. scalePath converts each built path from that canvas size to the bitmap's pixel size
 * before it is drawn. drawPaths strokes plain point lists. drawRecords replays recorded PathData,
 * choosing the shape and paint by each record's MapEditType. Both return a new RGB_565 bitmap and
 * leave the input bitmap untouched.
 */
package app.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.IntSize
import com.galvidor.bean.MapEditType
import com.galvidor.bean.PathData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Draws edits onto a map image of type B; T is the kind of edit (e.g. MapEditType).
 */
interface ImageDraw<B, T> {
    /**
     * Draws paths given in canvas coordinates onto a copy of bitmap, scaled from canvasSize to the
     * bitmap size.
     */
    suspend fun drawPaths(paths: List<List<Offset>>, bitmap: B, lineWidth: Float, canvasSize: IntSize): B

    /**
     * Replays recorded paths onto a copy of bitmap.
     */
    suspend fun drawRecords(record: MutableList<PathData>, bitmap: B, lineWidth: Float): B
}

/**
 * 在图片上绘制路径
 */
class ImageDrawer @Inject constructor(
    @ApplicationContext val context: Context,
) : ImageDraw<Bitmap, MapEditType> {

    /**
     * Builds a new path, leaving the input path unchanged. The scale callback receives the x and y
     * factors before the path is converted. Throws UnsupportedOperationException for paths not
     * backed by android.graphics.Path.
     */
    fun scalePath(
        path: Path,
        bitmap: IntSize,
        canvasSize: IntSize,
        scale: (x: Float, y: Float) -> Unit = { _, _ -> },
    ): Path {
        // Example: a 2000x1000 bitmap on a 1000x500 canvas gives factors 2 and 2, so the point
        // (100, 50) becomes (200, 100). A zero canvas dimension gives an infinite factor.
        val scaleX = bitmap.width.toFloat() / canvasSize.width
        val scaleY = bitmap.height.toFloat() / canvasSize.height
        scale(scaleX, scaleY)
        // 转换路径（从画布坐标 → 图片坐标）
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val nativePath = path.internalPath
        // Copying the native path means the matrix transform below does not alter the caller's
        // path.
        val androidPath = android.graphics.Path(nativePath)
        val matrix = Matrix().apply { setScale(scaleX, scaleY) }
        androidPath.transform(matrix)
        return androidPath.asComposePath()
    }

    /**
     * 在图片上绘制线
     * @param paths List<List<Offset>>
     * @param bitmap Bitmap
     * @return Bitmap
     */
    override suspend fun drawPaths(
        paths: List<List<Offset>>,
        bitmap: Bitmap,
        lineWidth: Float,
        canvasSize: IntSize,
    ): Bitmap {
        // RGB_565 has no alpha channel, so any transparency in the source becomes opaque in the
        // result.
        val mutableBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.RGB_565,
        )
        val canvas = Canvas(mutableBitmap)
        val bitmapSize = IntSize(canvas.width, canvas.height)
        // The source image is copied first so the edits are painted over it.
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        paths.forEach { pathPoints ->
            val composePath = Path()
            // The first point starts a new contour and each later point adds a straight segment. A
            // single point yields no visible line, and an empty list yields an empty path.
            pathPoints.forEachIndexed { index, point ->
                // 只处理边框
                if (index == 0) {
                    composePath.moveTo(
                        point.x,
                        point.y,
                    )
                } else {
                    composePath.lineTo(
                        point.x,
                        point.y,
                    )
                }
            }
            val paint = Paint()
            paint.style = Paint.Style.STROKE
            with(paint) {
                strokeWidth = 2f
                color = Color.BLACK
                isAntiAlias = true
            }
            // The path is scaled rather than the canvas, so the 2-pixel stroke stays 2 bitmap
            // pixels wide whatever the scale.
            val androidPath = scalePath(composePath, bitmapSize, canvasSize)
            if (androidPath !is AndroidPath) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
            val nativePath = androidPath.internalPath
            canvas.drawPath(nativePath, paint)
        }
        return mutableBitmap
    }

    override suspend fun drawRecords(
        record: MutableList<PathData>,
        bitmap: Bitmap,
        lineWidth: Float,
    ): Bitmap {
        val mutableBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.RGB_565,
        )
        val canvas = Canvas(mutableBitmap)
        // This is the bitmap's size in pixels and is the target size for scaling; each record
        // carries its own source canvasSize.
        val canvasSize = IntSize(canvas.width, canvas.height)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        record.forEach { pathData ->
            val composePath = Path()
            pathData.pathPoint.forEachIndexed { index, point ->
                if (pathData.mapEditType == MapEditType.ERASE) {
                    composePath.addArc(
                        Rect(point, pathData.lineWidth / 2),
                        0f,
                        360f,
                    )
                } else {
                    if (index == 0) {
                        composePath.moveTo(
                            point.x,
                            point.y,
                        )
                    } else {
                        composePath.lineTo(
                            point.x,
                            point.y,
                        )
                    }
                }
            }
            val paint = Paint()
            // Border records are black 2-pixel outlines. ERASE and Clean records are filled white,
            // painting over the map. Any other type keeps Paint's defaults, which are black fill.
            when (pathData.mapEditType) {
                MapEditType.Border -> {
                    paint.style = Paint.Style.STROKE
                    with(paint) {
                        strokeWidth = 2f
                        color = Color.BLACK
                    }
                }
                MapEditType.ERASE -> {
                    paint.style = Paint.Style.FILL
                    paint.color = Color.WHITE
                }
                MapEditType.Clean -> {
                    paint.style = Paint.Style.FILL
                    paint.color = Color.WHITE
                    // Closing joins the last point back to the first, so the white fill covers the
                    // whole outlined area.
                    composePath.close()
                }
                else -> {}
            }
            // Each record is scaled from the canvas size it was captured on. This lets records
            // taken at different view sizes land on the same bitmap pixels.
            val androidPath = scalePath(
                composePath,
                canvasSize,
                pathData.canvasSize,
            )
            if (androidPath !is AndroidPath) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
            val nativePath = androidPath.internalPath
            canvas.drawPath(nativePath, paint)
        }
        return mutableBitmap
    }
}
