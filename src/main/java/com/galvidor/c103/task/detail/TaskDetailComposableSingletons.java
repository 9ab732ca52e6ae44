package com.galvidor.c103.task.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class TaskDetailComposableSingletons {
  @u536b
  public static final TaskDetailComposableSingletons INSTANCE = new TaskDetailComposableSingletons();

  @u536b
  public static u6c88<Composer, Integer, u535c_2> titleBarLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(499207835, false, DetailComposableLambda.INSTANCE);

  @u536b
  public final u6c88<Composer, Integer, u535c_2> getComposableLambda() {
    return titleBarLambda;
  }
}
