/*
 * Declares one drawing step for a chart. An implementation paints into the given rect through the
 * draw scope and canvas, using the CleanModeItem mode as input, and returns nothing.
 */
package com.galvidor.q120.databoard.bar;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import org.jetbrains.annotations.NotNull;

import chart.CleanModeItem;

/**
 * 绘制接口
 */
public interface DrawLayer {
    void draw(
        @NotNull  DrawScope drawScope,
        @NotNull   Canvas canvas,
        @NotNull  Rect rect,
        @NotNull   CleanModeItem mode
    );
}
