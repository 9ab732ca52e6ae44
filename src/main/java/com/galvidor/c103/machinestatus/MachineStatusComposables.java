package com.galvidor.c103.machinestatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class MachineStatusComposables {
    @u536b
    public static final MachineStatusComposables INSTANCE = new MachineStatusComposables();

    /**
     * Shared Compose wrapper created once around the stateless MachineStatusComposableLambda
     * singleton.
     */
    @u536b
    public static u6c88<Composer, Integer, u535c_2> lambda =
            (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(1839851825, false,
                    MachineStatusComposableLambda.INSTANCE);

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getLambda() {
        return lambda;
    }
}
