package com.galvidor.history.taskRecord;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class TaskRecordDetailComposables {
  @u536b
  public static final TaskRecordDetailComposables INSTANCE = new TaskRecordDetailComposables();

  /**
   * Created once when the class loads. Every caller of getDetailContent gets this same lambda
   * wrapping TaskRecordDetailContent.INSTANCE.
   */
  @u536b
  public static u6c88<Composer, Integer, u535c_2> detailContent = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(1169148869, false, TaskRecordDetailContent.INSTANCE);

    @u536b
      public final u6c88<Composer, Integer, u535c_2> getDetailContent() {
    return detailContent;
  }
}
