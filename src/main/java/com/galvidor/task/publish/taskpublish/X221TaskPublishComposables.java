package com.galvidor.task.publish.taskpublish;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class X221TaskPublishComposables {
    @r7.u536b
    public static final X221TaskPublishComposables INSTANCE;
    @r7.u536b
    public static u6c88<Composer, Integer, u535c_2> contentLambda;

    @r7.u536b
    public final u6c88<Composer, Integer, u535c_2> getContentLambda() {
        return contentLambda;
    }

    static {
        INSTANCE = new X221TaskPublishComposables();
        // The fixed key ties this lambda to its composition group, so changing it changes the
        // group identity. false creates it untracked.
        contentLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-1914980500, false, ContentLambda.INSTANCE);
    }
}
