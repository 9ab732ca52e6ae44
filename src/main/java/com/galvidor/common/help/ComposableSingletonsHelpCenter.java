/*
 * Exposes one composable lambda, created once when the class initializes, that draws the help
 * center title bar by delegating to HelpCenterComposable.INSTANCE; the instance getter and the
 * static field return the same object.
 */
package com.galvidor.common.help;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsHelpCenter {
    @NotNull
    public static final ComposableSingletonsHelpCenter INSTANCE = new ComposableSingletonsHelpCenter();
    @NotNull
    public static Function2<Composer, Integer, Unit> helpCenterLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1830192298, false, HelpCenterComposable.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getHelpCenterLambda() {
        return helpCenterLambda;
    }
}
