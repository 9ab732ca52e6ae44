/*
 * Draws map-editing overlays on Compose canvases. EditMapCanvas measures label text, reads the
 * accent color and passes its many callbacks to pointSelectableModifier, then calls
 * drawCurrentIndex on every draw to show the edit in progress. PathCanvas instead replays finished
 * PathData entries through drawPaths. The edit type decides both the modifier's menu flags and
 * what gets drawn: ERASE fills a path supplied by the caller, other types join the points into a
 * numbered polyline, and Clean also fills its closed shape.
 */
package com.galvidor.view

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.MapEditType
import com.galvidor.bean.PathData
import com.galvidor.componts.pointSelectableModifier

/**
 * Draws the edit in progress. Points are drawn in list order, so later markers and labels overlap
 * earlier ones.
 */
fun DrawScope.drawCurrentIndex(
    pointList: List<Offset>,
    mapEditType: MapEditType,
    currentIndex: Int,
    textMeasurer: TextMeasurer,
    color: Color,
    currentPath: Path,
    circleRadius: Float,
    currentPoint: Offset?,
    radius: Float,
) {
    // Labels come from each point's position in the list, so duplicate offsets keep their own
    // numbers. Font size
    // is radius / 2 in sp, e.g. radius 24 gives 12sp.
    val textLayoutResult = pointList.mapIndexed { index, _ ->
        textMeasurer.measure(
            text = "${index + 1}", style = TextStyle(fontSize = (radius / 2).sp)
        )
    }
    // In ERASE mode the points are ignored and the caller's path is used as it is. Otherwise the
    // markers are drawn while the polyline is built, so they end up under the line stroked
    // afterwards.
    val finalPath = if (mapEditType == MapEditType.ERASE) currentPath else Path().apply {
        pointList.forEachIndexed { index, offset ->
            if (index == 0) {
                moveTo(offset.x, offset.y)
            } else {
                lineTo(offset.x, offset.y)
            }
            drawCircle(
                color = if (index == currentIndex) {
                    color.copy(alpha = 0.4f)
                } else {
                    Color.White
                }, radius = radius, center = offset
            )
            drawCircle(color = color, radius = radius, center = offset, style = Stroke(1f))
            // Each label is centered by subtracting half its measured size, e.g. a 14x20 px label
            // at (100,100) gets its top-left corner at (93,90).
            drawText(
                textLayoutResult = textLayoutResult[index], color = color, topLeft = Offset(
                    offset.x - textLayoutResult[index].size.width / 2,
                    offset.y - textLayoutResult[index].size.height / 2
                )
            )
        }
    }
    if (mapEditType == MapEditType.ERASE) {
        // The erase path is filled white, painting over whatever lies beneath it.
        drawPath(path = finalPath, color = Color.White)
        // When currentPoint is set, the ring is drawn around it.
        currentPoint?.let {
            drawCircle(
                color = Color.Red,
                radius = (circleRadius / 2),
                center = it,
                style = Stroke(2f)
            )
        }
    } else {
        drawPath(
            path = finalPath, color = color, style = Stroke(width = 1f)
        )
        if (mapEditType == MapEditType.Clean) {
            // Closing joins the last point back to the first, so a Clean polygon gets a 30% fill
            // on top of the open outline already stroked.
            finalPath.close()
            drawPath(path = finalPath, color = color.copy(0.3f))
        }
    }
}

/**
 * Replays saved edits in list order, so later entries paint over earlier ones.
 */
fun DrawScope.drawPaths(pathList: List<PathData>) {
    pathList.forEach {
        val path = Path().apply {
            it.pathPoint.forEachIndexed { index, offset ->
                if (it.mapEditType == MapEditType.ERASE) {
                    // Each erase point becomes a full circle with diameter lineWidth, e.g.
                    // lineWidth 10 gives radius 5. The circles are not connected to each other and
                    // are filled white together.
                    addArc(Rect(center = offset, radius = it.lineWidth / 2), 0f, 360f)
                } else {
                    if (index == 0) {
                        moveTo(offset.x, offset.y)
                    } else {
                        lineTo(offset.x, offset.y)
                    }
                }
            }
        }
        // Types other than ERASE, Clean and Border draw nothing here.
        when (it.mapEditType) {
            MapEditType.ERASE -> {
                drawPath(path, Color.White)
            }

            MapEditType.Clean -> {
                path.close()
                drawPath(
                    path = path,
                    color = Color.White
                )
            }

            MapEditType.Border -> {
                drawPath(
                    path = path, color = Color.Black, style = Stroke(2f)
                )
            }

            else -> {}
        }
    }
}

@Composable
fun PathCanvas(
    modifier: Modifier = Modifier, pathList: List<PathData>
) {
    Canvas(modifier) {
        drawPaths(pathList)
    }
}

@Composable
fun EditMapCanvas(
    modifier: Modifier = Modifier,
    circleRadius: Float = 1f,
    type: MapEditType = MapEditType.None,
    pointList: List<Offset>,
    onPointClick: (Offset) -> Unit = {

    },
    onIndexOffset: (Int, Offset) -> Unit = { _, _ ->
    },
    onBitmap: (Bitmap?) -> Unit = {

    },
    radius: Float = 2f,
    padding: Float = 0f,
    margin: Float = 0f,
    onIndex: (Int) -> Unit = {

    },
    currentIndex: Int = -1,
    onTap: (Offset) -> Unit = {

    },
    onAction: () -> Unit = {

    },
    onCallback: () -> Unit = {

    },
    path: Path = Path(),
    offset: Offset? = null,
    onLayout: (Offset, LayoutCoordinates?) -> Unit = { _, _ ->

    }
) {
    val textMeasurer = rememberTextMeasurer()
    val color = colorResource(id = R.color.FF3399FF)
    // Any type other than None turns on the custom anchor menu, while only ERASE shows the custom
    // menu.
    Canvas(
        modifier = modifier.pointSelectableModifier(
            customAnchorMenu = (type != MapEditType.None),
            pointList = pointList,
            canvasWidth = padding,
            canvasHeight = margin,
            drawBitmap = onBitmap,
            callback = onPointClick,
            updateSelectedIndex = onIndexOffset,
            selectedIndexChanged = onIndex,
            showCustomMenu = (type == MapEditType.ERASE),
            additionalClick = onCallback,
            rightClickCallback = onTap,
            rightClickRePosition = onAction,
            updateBallPosition = onLayout
        )
    ) {
        // The marker radius is 12 times radius, so the default of 2 gives 24 px markers and 12sp
        // labels.
        drawCurrentIndex(
            pointList,
            type,
            currentIndex,
            textMeasurer,
            color,
            path,
            circleRadius,
            offset,
            12 * radius
        )
    }
}
