package com.galvidor.a102.task;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class TaskComposables {
  @u536b
  public static final TaskComposables INSTANCE = new TaskComposables();

  /**
   * Created once at class load. The field is not final, so reassigning it changes what
   * getTitleBarContent returns.
   */
  @u536b
  public static u6c88<Composer, Integer, u535c_2> titleBarContent = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(308848855, false, TaskComposables$1.INSTANCE);

  @u536b
  public final u6c88<Composer, Integer, u535c_2> getTitleBarContent() {
    return titleBarContent;
  }
}
