package com.galvidor.q120.fixline.fromhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * 选择线路标题栏的可组合单例
 */
public final class ChooseLineComposables {
    @u536b final public static ChooseLineComposables instance = new ChooseLineComposables();
    /**
     * Built once when the class loads and shared by every caller. The body is
     * ChooseLineComposables$1.INSTANCE.
     */
    @u536b public static u6c88<Composer, Integer, u535c_2> composable = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-1263992628, false, ChooseLineComposables$1.INSTANCE);

    @u536b public final u6c88<Composer, Integer, u535c_2> getComposable() {
        return composable;
    }
}
