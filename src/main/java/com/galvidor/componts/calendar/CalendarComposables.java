package com.galvidor.componts.calendar;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.res.PainterResources_androidKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class CalendarComposables {
    @NotNull
    public static final CalendarComposables INSTANCE = new CalendarComposables();
    /**
     * Held in a static field so that every caller shares a single lambda instance instead of
     * getting a new one per composition.
     */
    @NotNull
    public static kotlin.jvm.functions.Function2<Composer, Integer, Unit> iconLambda = (kotlin.jvm.functions.Function2<Composer, Integer, Unit>) (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1538033004, false, new kotlin.jvm.functions.Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer $composer, Integer $changed) {
            // The boxed change flags are unboxed here, and drawIcon reads them as a plain int.
            drawIcon($composer, $changed.intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void drawIcon(Composer $composer, int $changed) {
            // Skip recomposition only when nothing changed and the composer allows it
            if (((($changed & 0xb) != 2) || !$composer.getSkipping())) {
                // Draws the ic_exit drawable from the base module's resources, with an empty
                // content description. Java cannot call the value-class overload (its name is
                // mangled), so this uses the ColorProducer one, with no tint.
                IconKt.Icon(PainterResources_androidKt.painterResource(com.galvidor.base.R.drawable.ic_exit, $composer, 0), (ColorProducer) null, "", null, $composer, 0, 8);
            } else {
                // Nothing changed, so the output already drawn is kept and no new icon is emitted.
                $composer.skipToGroupEnd();
            }
        }
    });

    @NotNull
    public final kotlin.jvm.functions.Function2<Composer, Integer, Unit> getIconLambda() {
        return iconLambda;
    }
}
