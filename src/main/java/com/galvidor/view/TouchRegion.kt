/*
 * Names the part of an edit box that a press landed on, which drag handling branches on.
 */
package com.galvidor.view

enum class TouchRegion {
    TopLeft,
    TopRight,
    BottomRight,
    Inside,
    None
}
