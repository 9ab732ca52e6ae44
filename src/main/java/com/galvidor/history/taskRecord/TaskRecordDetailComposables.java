/*
 * Exposes the task-detail top bar as a composable lambda in a static field. The lambda wraps
 * TaskRecordDetailContent, so callers can pass it wherever Compose content taking a Composer and
 * change flags is expected.
 */
package com.galvidor.history.taskRecord;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TaskRecordDetailComposables {
  @NotNull
  public static final TaskRecordDetailComposables INSTANCE = new TaskRecordDetailComposables();

  /**
   * Created once when the class loads and shared by every caller through getDetailContent().
   */
  @NotNull
  public static Function2<Composer, Integer, Unit> detailContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1169148869, false, TaskRecordDetailContent.INSTANCE);

    @NotNull
      public final Function2<Composer, Integer, Unit> getDetailContent() {
    return detailContent;
  }
}
