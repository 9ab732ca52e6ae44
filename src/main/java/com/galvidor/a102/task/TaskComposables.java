/*
 * Exposes the task screen's title bar as a composable lambda built once when the class loads. It
 * wraps the shared `TaskComposables$1` instance, so all callers compose the same body.
 */
package com.galvidor.a102.task;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TaskComposables {
  @NotNull
  public static final TaskComposables INSTANCE = new TaskComposables();

  /**
   * Double cast via raw `Function2`, since `composableLambdaInstance` returns a `ComposableLambda`
   * rather than the typed interface.
   */
  @NotNull
  public static Function2<Composer, Integer, Unit> titleBarContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(308848855, false, TaskComposables$1.INSTANCE);

  @NotNull
  public final Function2<Composer, Integer, Unit> getTitleBarContent() {
    return titleBarContent;
  }
}
