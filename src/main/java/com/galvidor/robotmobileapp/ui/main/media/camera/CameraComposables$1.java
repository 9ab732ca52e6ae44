/*
 * Draws the camera-switch icon as a shared composable body. invoke unboxes the Composer and change
 * flags, and Content either skips recomposition or paints the flip-camera vector.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CameraComposables$1 implements Function2 {
    public static final CameraComposables$1 INSTANCE = new CameraComposables$1();

    @Override
    public Object invoke(Object p1, Object p2) {
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer $composer, int $changed) {
        // Inputs unchanged: keep the previous composition
        if ((($changed & 11) == 2 && $composer.getSkipping())) {
            $composer.skipToGroupEnd();
            return;
        }

        // The vector comes from ExecutorUtilsKt, and the fixed Chinese string is the content
        // description that accessibility services read out. The tint is always white, whatever the
        // theme.
        IconKt.Icon_ww6aTOc(ExecutorUtilsKt.getFlipCameraAndroid(), "切换相机", null, Color.Companion.getWhite_0d7_KjU(), $composer, 3120, 4);
    }
}
