package com.galvidor.history.taskRecord;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class TaskRecordHistoryComposables {
  @u536b
  public static final TaskRecordHistoryComposables INSTANCE = new TaskRecordHistoryComposables();

  /**
   * Created once when the class loads. Every caller of getHistoryContent gets this same lambda
   * wrapping TaskRecordHistoryContent.INSTANCE.
   */
  @u536b
  public static u6c88<Composer, Integer, u535c_2> historyContent = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-803291018, false, TaskRecordHistoryContent.INSTANCE);

    @u536b
      public final u6c88<Composer, Integer, u535c_2> getHistoryContent() {
    return historyContent;
  }
}
