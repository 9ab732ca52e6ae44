/*
 * Hosts the home screen. invoke unboxes the Compose change flags and calls Content, which composes
 * MyScreen from the my package unless the skip check lets the composer reuse its previous output.
 */
package com.galvidor.robotmobileapp.ui.main;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import com.galvidor.robotmobileapp.ui.main.my.MyScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * 装载首页的ui类
 */
public final class ScreenContent implements Function2 {
    public static final ScreenContent INSTANCE = new ScreenContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer composer, int changed) {
        // With changed 2 and a skipping composer, execution jumps to the group end; any other
        // masked value, such as 0, composes MyScreen again.
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            MyScreenKt.MyScreen(null, composer, 0, 1);
        } else {
            composer.skipToGroupEnd();
        }

    }
}
