/*
 * Singleton composable body that shows the common empty-data placeholder unless Compose can skip
 * it; invoke adapts the Function2 call to Content.
 */
package com.galvidor.remotemonitoring.localrecording;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import com.galvidor.componts.CommonKt;

import kotlinbase.Unit;

import functions.Function2;

public final class ComposableLambda2 implements Function2 {
    public static final ComposableLambda2 INSTANCE = new ComposableLambda2();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer composer, int i) {
        // Skip recomposition when nothing changed.
        if ((i & 0xB) != 2 || !composer.getSkipping()) {
            CommonKt.EmptyDataPlaceholder(null, composer, 0, 1);
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object object, Object i2) {
        // The second argument must be a Number, or the cast throws.
        this.Content((Composer) object, ((Number) i2).intValue());
        return Unit.INSTANCE;
    }
}
