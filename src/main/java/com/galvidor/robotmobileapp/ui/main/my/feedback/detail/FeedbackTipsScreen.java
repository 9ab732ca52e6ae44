package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * Holds the feedback tips text as one composable lambda, built at class load and returned
 * unchanged by getTips.
 */
public final class FeedbackTipsScreen {
    @r7.u536b
    public static final FeedbackTipsScreen instance = new FeedbackTipsScreen();
    @r7.u536b
    public static u6c88<Composer, Integer, u535c_2> tips = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-1325370157, false, FeedbackTipsScreen$1.instance);

    @r7.u536b
    public final u6c88<Composer, Integer, u535c_2> getTips() {
        return tips;
    }
}
