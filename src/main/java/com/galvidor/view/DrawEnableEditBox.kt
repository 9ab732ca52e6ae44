/*
 * Paints an overlay that marks edit boxes which cannot be edited. The composable gets the fill
 * color, border color and icon from the given EditBoxType's resources and works out the icon size
 * from the scale. It then calls drawEditBoxes inside a Canvas and passes the Canvas's own
 * DrawScope. drawEditBoxes skips deleted boxes and, for each box whose editEnable is false, draws
 * a fill, a thin border and a centered icon, all rotated by the box's angle.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType

import kotlin.math.max

@Composable
fun DrawEnableEditBox(
    modifier: Modifier = Modifier,
    editBoxList: List<EditBoxBean>,
    editBoxType: EditBoxType,
    scale: Float = 1f
) {
    val colorBorder = colorResource(editBoxType.colorBorder)
    val colorFill = colorResource(editBoxType.colorFill)
    val unAbleIcon = ImageBitmap.imageResource(editBoxType.unEditAbleIcon)
    // The icon edge is 30 px times the scale, truncated to an integer, with a floor of 14 so it
    // stays visible when zoomed out: scale 0.3 gives 9, which is raised to 14, and scale 2 gives
    // 60.
    var iconSizeValue = (30 * scale).toInt()
    iconSizeValue = max(iconSizeValue, 14)
    val iconSize = IntSize(iconSizeValue, iconSizeValue)

    Canvas(modifier) {
        drawEditBoxes(editBoxList, colorFill, colorBorder, unAbleIcon, iconSize, this)
    }
}

fun drawEditBoxes(
    editBoxList: List<EditBoxBean>,
    fillColor: Color,
    borderColor: Color,
    unAbleIcon: ImageBitmap,
    iconSize: IntSize,
    drawScope: DrawScope
) {
    // Deleted boxes are copied out first into a new list, so the list passed in is left unchanged.
    val validEditBoxList = ArrayList<EditBoxBean>().apply {
        editBoxList.forEach {
            if (it.deleted.not()) {
                add(it)
            }
        }
    }
    validEditBoxList.forEachIndexed { _, edit ->
        if (edit.editEnable.not()) {
            val rect = edit.convertRect()
            val angle = edit.angle
            val center = rect.center
            // The rotation pivots on the rect center, which is also the point the icon is centered
            // on, so the fill, border and icon turn together and the icon stays over the middle of
            // the box.
            drawScope.withTransform({
                rotate(degrees = angle, pivot = center)
            }) {
                //draw fill
                drawRect(
                    color = fillColor,
                    topLeft = rect.topLeft,
                    size = rect.size
                )
                //draw border
                drawRect(
                    color = borderColor,
                    topLeft = rect.topLeft,
                    size = rect.size,
                    style = Stroke(width = 0.5f)
                )
                //draw center icon
                drawImage(
                    image = unAbleIcon,
                    dstOffset = IntOffset(
                        x = (center.x - iconSize.width / 2).toInt(),
                        y = (center.y - iconSize.height / 2).toInt()
                    ),
                    dstSize = iconSize
                )
            }
        }
    }
}
