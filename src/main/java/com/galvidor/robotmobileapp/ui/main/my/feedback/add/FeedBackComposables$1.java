/*
 * Draws the feedback form's delete icon as a shared composable body. invoke adapts the untyped
 * Function2 call to Content, which either skips recomposition or draws an image painted from the
 * base module's drawable resources rather than the app module's.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedBackComposables$1 implements Function2 {
    public static final FeedBackComposables$1 INSTANCE = new FeedBackComposables$1();

    @Override
    public Object invoke(Object p1, Object p2) {
        // The second argument arrives boxed as a Number and is unboxed to the int change flags
        // that Content expects.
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

        // Draws icon_feedback_delete from com.galvidor.base.R. The painter is resolved during
        // composition, so it follows configuration changes.
        ImageKt.Image(PainterResources_androidKt.painterResource(com.galvidor.base.R.drawable.icon_feedback_delete, $composer, 0), "", null, null, null, 0.0f, null, $composer, Painter.$stable | 0x30, 124);
    }
}
