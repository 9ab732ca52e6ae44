/*
 * Exposes the task-history top bar as a composable lambda in a static field. The lambda wraps
 * TaskRecordHistoryContent, so callers can pass it wherever Compose content taking a Composer and
 * change flags is expected.
 */
package com.galvidor.history.taskRecord;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TaskRecordHistoryComposables {
  @NotNull
  public static final TaskRecordHistoryComposables INSTANCE = new TaskRecordHistoryComposables();

  /**
   * Created once when the class loads and shared by every caller through getHistoryContent().
   */
  @NotNull
  public static Function2<Composer, Integer, Unit> historyContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-803291018, false, TaskRecordHistoryContent.INSTANCE);

    @NotNull
      public final Function2<Composer, Integer, Unit> getHistoryContent() {
    return historyContent;
  }
}
