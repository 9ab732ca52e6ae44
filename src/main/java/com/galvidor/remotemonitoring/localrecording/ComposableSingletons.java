/*
 * Holds one shared composable lambda that wraps ComposableLambda2.INSTANCE, created once when the
 * class loads.
 */
package com.galvidor.remotemonitoring.localrecording;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import annotations.NonNull2;

import kotlinbase.Unit;

import functions.Function2;

public final class ComposableSingletons {
    @NonNull2
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    @NonNull2
    public static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
        1380434398,
        false,
        ComposableLambda2.INSTANCE
    );

    @NonNull2
    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
