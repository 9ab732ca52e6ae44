/*
 * Holds one composable lambda that draws a screen header: an action title bar with a fixed title
 * literal and a back action that pops the navigation stack. The static initializer builds the
 * lambda once when the class loads. It is then exposed through the static field and its getter,
 * and INSTANCE is a plain singleton handle. Rendering happens only when a caller invokes the
 * lambda with a Composer and a changed-flags integer.
 */
package com.galvidor.c103.task.list;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DisinfectionLogComposables {
    @NotNull
    public static final DisinfectionLogComposables INSTANCE = new DisinfectionLogComposables();

    @NotNull
    public static Function2<Composer, Integer, Unit> disinfectionLogComposable;

    /**
     * Runs when the title bar's back action fires, navigating back on the shared
     * RouteNavigatorImpl. It returns Unit so it fits a Kotlin function type.
     */
    private static final Unit Content$lambda$0() {
        // mask 3: both optional arguments keep their defaults
        Navigator2.Companion.navigateBack$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getDisinfectionLogComposable() {
        return disinfectionLogComposable;
    }

    static {
        // composableLambdaInstance wraps the block with a fixed key and tracking off, so the same
        // lambda object is reused for every composition.
        disinfectionLogComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-485197151, false, new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                Content((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            @Composable
            @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
            public final void Content(Composer $composer, int $changed) {
                // A masked value of 2 means no input changed and no recomposition was forced. Only
                // then, and only if the composer allows skipping, is the previous output kept.
                int i = ($changed & 0xb) == 2 ? 1 : 0;
                if (i != 0 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                String s = "消毒记录";
                // The title is a constant literal, not a resource, so it does not follow the
                // device locale.
                ScreenBackgroundKt.ActionTitleBar(null, () -> Content$lambda$0(), s, 0L, 0L, null, $composer, 432, 57);
            }
        });
    }
}
