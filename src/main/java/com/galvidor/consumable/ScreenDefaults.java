/*
 * Exposes one shared composable content lambda built with
 * ComposableLambdaKt.composableLambdaInstance around ScreenDefaults$contentLambda$1.INSTANCE.
 * getContentLambda returns that static field.
 */
package com.galvidor.consumable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ScreenDefaults {
    /**
     * The field is not final; getContentLambda reads it on each call and returns whatever it
     * currently holds.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1698971090, false, ScreenDefaults$contentLambda$1.INSTANCE);

    @NotNull
    public static final ScreenDefaults INSTANCE = new ScreenDefaults();

    @NotNull
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
