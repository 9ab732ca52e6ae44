package com.galvidor.componts.calendar;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import r7.u536b;

import u5ed6.u535c_2;

public final class CalendarComposables {
    @u536b
    public static final CalendarComposables INSTANCE = new CalendarComposables();
    /**
     * Held in a static field so that every caller shares a single lambda instance instead of
     * getting a new one per composition.
     */
    @u536b
    public static u851a.u6c88<Composer, Integer, u535c_2> iconLambda = (u851a.u6c88<Composer, Integer, u535c_2>) (u851a.u6c88) ComposableLambdaKt.composableLambdaInstance(-1538033004, false, new u851a.u6c88<Composer, Integer, u535c_2>() {
        @Override
        public u535c_2 invoke(Composer $composer, Integer $changed) {
            // The boxed change flags are unboxed here, and drawIcon reads them as a plain int.
            drawIcon($composer, $changed.intValue());
            return u535c_2.赵;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void drawIcon(Composer $composer, int $changed) {
            // Skip recomposition only when nothing changed and the composer allows it
            if (((($changed & 0xb) != 2) || !$composer.getSkipping())) {
                // Draws the ic_exit drawable from the base module's resources, with an empty
                // content description.
                IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(com.galvidor.base.R.drawable.ic_exit, $composer, 0), "", null, 0L, $composer, 56, 12);
            } else {
                // Nothing changed, so the output already drawn is kept and no new icon is emitted.
                $composer.skipToGroupEnd();
            }
        }
    });

    @u536b
    public final u851a.u6c88<Composer, Integer, u535c_2> getIconLambda() {
        return iconLambda;
    }
}
