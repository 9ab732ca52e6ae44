/*
 * Supplies the body of the home screen slot as a shared composable. invoke unpacks the Composer
 * and change flags from the untyped Function2 call and hands them to Content, which either skips
 * or renders the empty home screen.
 */
package com.galvidor.robotmobileapp.ui.main.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeComposables$1 implements Function2 {
    public static final HomeComposables$1 INSTANCE = new HomeComposables$1();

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

        // When it does not skip, the home content has no other branch and always draws the
        // empty-home layout.
        EmptyHomeScreenKt.EmptyHomeScreen($composer, 0);
    }
}
