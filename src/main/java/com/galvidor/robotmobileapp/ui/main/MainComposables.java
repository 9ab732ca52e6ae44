/*
 * Exposes the home screen content as one composable lambda. The static initializer builds it
 * around ScreenContent.INSTANCE and getScreenLambda returns it. The instance field is set first in
 * textual order, before screenLambda is assigned.
 */
package com.galvidor.robotmobileapp.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class MainComposables {
    @NotNull
    public static final MainComposables instance = new MainComposables();
    @NotNull
    public static Function2<Composer, Integer, Unit> screenLambda;

    /**
     * 首页的ui内容
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getScreenLambda() {
        return screenLambda;
    }

    static {
        screenLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-391366115, false, ScreenContent.INSTANCE);
    }
}
