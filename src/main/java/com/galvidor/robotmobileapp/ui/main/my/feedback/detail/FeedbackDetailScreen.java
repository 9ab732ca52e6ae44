package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * Holds the feedback detail body as one composable lambda, built when the class loads and shared
 * by every caller through getContent.
 */
public final class FeedbackDetailScreen {
    @r7.u536b
    public static final FeedbackDetailScreen instance = new FeedbackDetailScreen();
    @r7.u536b
    public static u6c88<Composer, Integer, u535c_2> content = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(194218894, false, FeedbackDetailScreen$1.instance);

    @r7.u536b
    public final u6c88<Composer, Integer, u535c_2> getContent() {
        return content;
    }
}
