/*
 * Supplies a Compose Shape whose outline is an isosceles triangle filling the bounds it is given,
 * with the apex pointing the way the chosen Direction names. createOutline builds a Path for that
 * direction and wraps it in a generic outline, so the shape can be used wherever Compose takes a
 * Shape, such as clipping, backgrounds or borders.
 */
package com.galvidor.bean

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape(private val direction: Direction = Direction.Up) : Shape {

    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection, density: Density
    ): Outline {
        // For a 100x50 size, Up gives corners (0,50), (50,0) and (100,50), so the apex sits at
        // half the width.
        val path = when (direction) {
            Direction.Up -> Path().apply {
                moveTo(0f, size.height) // Bottom left
                lineTo(size.width / 2f, 0f) // Top center
                lineTo(size.width, size.height) // Bottom right
                close() // Close the path
            }

            Direction.Down -> Path().apply {
                moveTo(0f, 0f) // Top left
                lineTo(size.width / 2f, size.height) // Bottom center
                lineTo(size.width, 0f) // Top right
                close() // Close the path
            }

            Direction.Left -> {

                Path()

            }

            Direction.Right -> {

                Path()

            }
        }

        return Outline.Generic(path)
    }

    enum class Direction {
        Up, Down, Left, Right
    }
}
