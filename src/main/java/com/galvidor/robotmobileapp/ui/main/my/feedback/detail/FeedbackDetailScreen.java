/*
 * Holds the feedback-detail body as one static Function2, made once by wrapping
 * FeedbackDetailScreen$1.instance with composableLambdaInstance. getContent() returns that same
 * object on every call.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FeedbackDetailScreen {
    @org.jetbrains.annotations.NotNull
    public static final FeedbackDetailScreen instance = new FeedbackDetailScreen();
    @org.jetbrains.annotations.NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(194218894, false, FeedbackDetailScreen$1.instance);

    @org.jetbrains.annotations.NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
