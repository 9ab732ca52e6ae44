/*
 * Exposes one composable lambda, created once when the class initializes, that draws the question
 * detail title bar by delegating to QuestionDetailComposable.INSTANCE; the instance getter and the
 * static field return the same object.
 */
package com.galvidor.common.help.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class QuestionDetailComposableSingletons {
    @NotNull
    public static final QuestionDetailComposableSingletons INSTANCE = new QuestionDetailComposableSingletons();
    @NotNull
    public static Function2<Composer, Integer, Unit> questionDetailLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(832654320, false, QuestionDetailComposable.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getQuestionDetailLambda() {
        return questionDetailLambda;
    }
}
