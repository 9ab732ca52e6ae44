/*
 * Holds one shared composable lambda that wraps ContentLambda, built once in the static
 * initializer and read through getContentLambda.
 */
package com.galvidor.task.publish.taskpublish;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class X221TaskPublishComposables {
    @org.jetbrains.annotations.NotNull
    public static final X221TaskPublishComposables INSTANCE;
    @org.jetbrains.annotations.NotNull
    public static Function2<Composer, Integer, Unit> contentLambda;

    @org.jetbrains.annotations.NotNull
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }

    static {
        INSTANCE = new X221TaskPublishComposables();
        // The tracked argument is false, and the raw Function2 result is turned into its typed
        // form through an unchecked double cast.
        contentLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1914980500, false, ContentLambda.INSTANCE);
    }
}
