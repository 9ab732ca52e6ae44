package com.galvidor.view

import android.graphics.Region
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.galvidor.base.R
import com.galvidor.view.box.boxModifier

/**
 * Four quarter-circle buttons: top, right, bottom, left. Index order matches regionList and
 * imageBitmapList; -1 means none is pressed.
 */
@Composable
fun CircleControlView(
    onIndexSelected: (Int) -> Unit = {},
    onUp: () -> Unit = {}
) {
    // Hit areas are filled in during drawing, so a press before the first draw matches nothing. The
    // list is remembered: the press handler, started once, reads the one the drawing fills.
    val regionList = remember { listOf(Region(), Region(), Region(), Region()) }
    val path = Path()
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // Each pair holds the normal image first and the pressed image second.
    val imageBitmapList = listOf(
        ImageBitmap.imageResource(R.mipmap.ic_advance_default) to
                ImageBitmap.imageResource(R.mipmap.ic_advance_clikced),
        ImageBitmap.imageResource(R.mipmap.ic_right_steering_default) to
                ImageBitmap.imageResource(R.mipmap.ic_right_steering_clicked),
        ImageBitmap.imageResource(R.mipmap.ic_retreat_default) to
                ImageBitmap.imageResource(R.mipmap.ic_retreat_clicked),
        ImageBitmap.imageResource(R.mipmap.ic_left_steering_default) to
                ImageBitmap.imageResource(R.mipmap.ic_left_steering_clicked)
    )


    Canvas(
        modifier = Modifier
            .size(240.dp)
            .aspectRatio(1f)
            .boxModifier(
                Unit,
                onDown = { change ->
                    regionList.forEachIndexed { index, region ->
                        if (region.contains(
                                change.position.x.toInt(),
                                change.position.y.toInt()
                            )
                        ) {
                            // A point on a shared edge may match two regions; the later index
                            // wins, and onIndexSelected is called for each match.
                            selectedIndex.intValue = index
                            onIndexSelected(index)
                        }
                    }
                },
                onUp = { change ->
                    selectedIndex.intValue = -1
                    onUp()
                },
            )
    ) {
        // 绘制外圈阴影
        path.reset()
        // The radius is 4 px beyond half the width, so this ring is drawn past the canvas bounds
        // and shows as a rim around the white sectors.
        path.addOval(
            Rect(
                center = Offset(size.width / 2, size.height / 2),
                radius = size.width / 2 + 4
            )
        )
        drawPath(
            path = path,
            color = Color(0x14391901),
        )

        // 绘制四个扇形区域并记录其点击范围
        // 领域1
        path.reset()
        // Angles are in degrees, clockwise from 3 o'clock because y grows downward. 225° to 315°
        // is the top quarter; the other sectors start at 315° (right), 45° (bottom) and 135°
        // (left).
        path.addArc(
            Rect(
                center = Offset(size.width / 2, size.height / 2),
                radius = size.width / 2
            ),
            225f,
            90f
        )
        // Ends the arc at the centre so the filled shape and its region are a wedge, not a
        // segment.
        path.lineTo(size.width / 2, size.height / 2)
        // The canvas-sized clip bounds the region, and its pixel coordinates match the pointer
        // positions tested in onDown.
        regionList[0].setPath(
            path.asAndroidPath(),
            Region(
                0,
                0,
                size.width.toInt(),
                size.height.toInt()
            )
        )
        drawPath(
            path = path,
            color = if (selectedIndex.intValue == 0) Color(0xFFFF8730) else Color.White,
            style = Fill
        )
        // 领域2
        path.reset()
        path.addArc(
            Rect(
                center = Offset(size.width / 2, size.height / 2),
                radius = size.width / 2
            ),
            315f,
            90f
        )
        path.lineTo(size.width / 2, size.height / 2)
        regionList[1].setPath(
            path.asAndroidPath(),
            Region(
                0,
                0,
                size.width.toInt(),
                size.height.toInt()
            )
        )
        drawPath(
            path = path,
            color = if (selectedIndex.intValue == 1) Color(0xFFFF8730) else Color.White,
            style = Fill
        )
        // 领域3
        path.reset()
        path.addArc(
            Rect(
                center = Offset(size.width / 2, size.height / 2),
                radius = size.width / 2
            ),
            45f,
            90f
        )
        path.lineTo(size.width / 2, size.height / 2)
        regionList[2].setPath(
            path.asAndroidPath(),
            Region(
                0,
                0,
                size.width.toInt(),
                size.height.toInt()
            )
        )
        drawPath(
            path = path,
            color = if (selectedIndex.intValue == 2) Color(0xFFFF8730) else Color.White,
            style = Fill
        )
        // 领域4
        path.reset()
        path.addArc(
            Rect(
                center = Offset(size.width / 2, size.height / 2),
                radius = size.width / 2
            ),
            135f,
            90f
        )
        path.lineTo(size.width / 2, size.height / 2)
        regionList[3].setPath(
            path.asAndroidPath(),
            Region(
                0,
                0,
                size.width.toInt(),
                size.height.toInt()
            )
        )
        drawPath(
            path = path,
            color = if (selectedIndex.intValue == 3) Color(0xFFFF8730) else Color.White,
            style = Fill
        )

        // 绘制图像
        drawIntoCanvas { canvas ->
            val paint = Paint()
            // Sizes and offsets here are raw pixels, not dp. At 480 px wide, this 60×36 icon is
            // centred horizontally at (210, 80).
            canvas.drawImageRect(
                imageBitmapList[0].run { if (selectedIndex.intValue == 0) second else first },
                dstOffset = IntOffset((size.width / 2 - 30).toInt(), (size.height / 6).toInt()),
                dstSize = IntSize(60, 36),
                paint = paint
            )
            // The icon's right edge sits at 7/8 of the width; -30 centres its 60 px height
            // vertically.
            canvas.drawImageRect(
                imageBitmapList[1].run { if (selectedIndex.intValue == 1) second else first },
                dstOffset =
                IntOffset((size.width - size.width / 8 - 48).toInt(), (size.height / 2 - 30).toInt()),
                dstSize = IntSize(48, 60),
                paint = paint
            )
            // Only the top edge is at 5/6 of the height, so the icon reaches 36 px below that
            // line.
            canvas.drawImageRect(
                imageBitmapList[2].run { if (selectedIndex.intValue == 2) second else first },
                dstOffset = IntOffset((size.width / 2 - 30).toInt(), (size.height - size.height / 6).toInt()),
                dstSize = IntSize(60, 36),
                paint = paint
            )
            canvas.drawImageRect(
                imageBitmapList[3].run { if (selectedIndex.intValue == 3) second else first },
                dstOffset =
                IntOffset((size.width / 8).toInt(), (size.height / 2 - 30).toInt()),
                dstSize = IntSize(48, 60),
                paint = paint
            )
        }
    }
}
