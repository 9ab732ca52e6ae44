/*
 * Holds the machine-status header content wrapped once as a composable lambda, so every caller of
 * getLambda shares the same instance.
 */
package com.galvidor.c103.machinestatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class MachineStatusComposables {
    @NotNull
    public static final MachineStatusComposables INSTANCE = new MachineStatusComposables();

    /**
     * Created when the class loads, wrapping MachineStatusComposableLambda.INSTANCE with a fixed
     * key and tracking turned off.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda =
            (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1839851825, false,
                    MachineStatusComposableLambda.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
