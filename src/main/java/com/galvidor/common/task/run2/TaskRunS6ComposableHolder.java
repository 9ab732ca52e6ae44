/*
 * Holds the Compose lambda that draws the S6 loading screen. At class initialization it wraps
 * TaskRunS6LoadingContent.INSTANCE with a fixed group key and tracking turned off.
 */
package com.galvidor.common.task.run2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TaskRunS6ComposableHolder {

    @NotNull
    public static final TaskRunS6ComposableHolder INSTANCE = new TaskRunS6ComposableHolder();

    /**
     * getContent is an instance method but reads this static field, so every holder instance
     * returns the same wrapped lambda.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-469380120, false, TaskRunS6LoadingContent.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
