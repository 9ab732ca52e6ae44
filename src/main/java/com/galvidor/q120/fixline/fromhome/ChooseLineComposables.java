/*
 * Holds one composable lambda that wraps ChooseLineComposables$1, so the title-bar content can be
 * passed around as a Function2. getComposable returns that static field.
 */
package com.galvidor.q120.fixline.fromhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * 选择线路标题栏的可组合单例
 */
public final class ChooseLineComposables {
    @NotNull final public static ChooseLineComposables instance = new ChooseLineComposables();
    /**
     * The double cast retypes the raw Function2 to the typed signature without a runtime check.
     */
    @NotNull public static Function2<Composer, Integer, Unit> composable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1263992628, false, ChooseLineComposables$1.INSTANCE);

    /**
     * Reads the static field on each call, so any reassignment shows up here.
     */
    @NotNull public final Function2<Composer, Integer, Unit> getComposable() {
        return composable;
    }
}
