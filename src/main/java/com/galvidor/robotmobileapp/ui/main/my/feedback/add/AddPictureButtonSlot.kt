/*
 * Renders the grid cell that lets the user add a picture: a plus icon on a white rounded tile with
 * a dashed grey border. The class is itself the function that draws the cell. invoke hands the
 * grid item scope, the Composer and the changed flags to the content lambda. That lambda draws the
 * tile and passes taps that get past a one-second time check to onClick.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.galvidor.pocketDoni.R

/**
 * 添加图片按钮的 Slot 函数
 */
class AddPictureButtonSlot(
    private val onClick: () -> Unit
) : (LazyGridItemScope, Composer, Int) -> Unit {

    /**
     * Built once per instance, so every invoke forwards to the same lambda, which only draws
     * AddPictureButton in the receiver scope.
     */
    private val content: @Composable LazyGridItemScope.() -> Unit = { AddPictureButton() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        // 编译后的 Composable lambda 额外接收 composer 和 changed 参数
        // (a cast to a function type checks the arity, which a ComposableLambda does not pass)
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    @Composable
    private fun LazyGridItemScope.AddPictureButton() {
        // Time of the last accepted tap, kept across recompositions. Starting at 1 lets the first
        // tap through, because any real clock reading minus 1000 is far above 1.
        val lastClickTime = remember { mutableLongStateOf(1L) }
        // Remembered so the same source survives recomposition. With indication null below, taps
        // show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Modifier order matters here. The outer padding leaves a 12dp gap on top and at the end,
        // so the white tile and dashed border fill only the rest. This matches the thumbnail inset
        // in PictureItemContent. The inner 12dp padding then shrinks the plus icon inside the
        // tile.
        Icon(
            Icons.Filled.Add,
            contentDescription = "",
            modifier = Modifier
                .aspectRatio(1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClickLabel = null,
                    role = null
                ) {
                    // 1000ms 内的重复点击忽略
                    val currentTimeMillis = System.currentTimeMillis()
                    // The timestamp moves only on an accepted tap, so a tap counts only when at
                    // least 1000ms have passed since the last tap that counted. Example: a tap
                    // accepted at 5000 and a tap at 5600 give 4600 >= 5000, which is false, so the
                    // tap is ignored. A tap at 6000 gives 5000 >= 5000 and is accepted.
                    if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                        onClick()
                        lastClickTime.longValue = currentTimeMillis
                    }
                }
                .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 0.dp)
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .drawBehind(drawDashedBorder)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            tint = colorResource(R.color.FF999999)
        )
    }

    companion object {
        /**
         * Shared by every instance. It strokes a rounded rectangle over the whole drawing area,
         * behind the icon, with the tile's 8dp corners. The dash lengths and phase are plain
         * pixels, 10 on and 10 off, not dp.
         */
        private val drawDashedBorder: DrawScope.() -> Unit = {
            drawRoundRect(
                color = Color.LightGray,
                size = size,
                cornerRadius = CornerRadius(8.dp.toPx()),
                style = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 10f)
                )
            )
        }
    }
}
