package com.galvidor.common.help.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class QuestionDetailComposableSingletons {
    @u536b
    public static final QuestionDetailComposableSingletons INSTANCE = new QuestionDetailComposableSingletons();
    /**
     * Built once when the class loads and then reused by every caller, so the screen always gets
     * the same lambda object.
     */
    @u536b
    public static u6c88<Composer, Integer, u535c_2> questionDetailLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(832654320, false, QuestionDetailComposable.INSTANCE);

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getQuestionDetailLambda() {
        return questionDetailLambda;
    }
}
