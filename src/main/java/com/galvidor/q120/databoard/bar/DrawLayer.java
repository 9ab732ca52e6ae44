package com.galvidor.q120.databoard.bar;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import r7.u536b;

import u6c72.u8d75_2;

/**
 * 绘制接口
 */
public interface DrawLayer {
    /**
     * Implementations draw within rect, using the supplied scope, canvas and mode.
     */
    void draw(
        @u536b  DrawScope drawScope,
        @u536b   Canvas canvas,
        @u536b  Rect rect,
        @u536b   u8d75_2 mode
    );
}
