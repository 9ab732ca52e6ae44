/*
 * Keeps the feedback tip composable as one static Function2, made by wrapping
 * FeedbackTipsScreen$1.instance with composableLambdaInstance. getTips() returns that shared
 * object each time.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FeedbackTipsScreen {
    @org.jetbrains.annotations.NotNull
    public static final FeedbackTipsScreen instance = new FeedbackTipsScreen();
    @org.jetbrains.annotations.NotNull
    public static Function2<Composer, Integer, Unit> tips = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1325370157, false, FeedbackTipsScreen$1.instance);

    @org.jetbrains.annotations.NotNull
    public final Function2<Composer, Integer, Unit> getTips() {
        return tips;
    }
}
