package com.galvidor.robotmobileapp.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * The instance is set in its declaration, which runs before the static block below.
 */
public final class MainComposables {
    @u536b
    public static final MainComposables instance = new MainComposables();
    @u536b
    public static u6c88<Composer, Integer, u535c_2> screenLambda;

    /**
     * 首页的ui内容
     */
    @u536b
    public final u6c88<Composer, Integer, u535c_2> getScreenLambda() {
        return screenLambda;
    }

    static {
        // Built once, on first class load, and shared by every call to getScreenLambda.
        screenLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-391366115, false, ScreenContent.INSTANCE);
    }
}
