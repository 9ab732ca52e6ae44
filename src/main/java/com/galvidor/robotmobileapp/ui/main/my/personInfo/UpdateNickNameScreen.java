package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * Holds two separate composable lambdas, the title bar body and the tips message. Each is built
 * once at class load, and the getters return the current static value.
 */
public final class UpdateNickNameScreen {
    @u536b
    public static final UpdateNickNameScreen instance = new UpdateNickNameScreen();
    @u536b
    public static u6c88<Composer, Integer, u535c_2> content = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(1635835834, false, UpdateNickNameScreen$1.instance);
    @u536b
    public static u6c88<Composer, Integer, u535c_2> tips = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(1629731918, false, UpdateNickNameScreen$2.instance);

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getContent() {
        return content;
    }

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getTips() {
        return tips;
    }
}
