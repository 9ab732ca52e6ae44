/*
 * Holds one shared composable lambda that wraps DetailComposableLambda.INSTANCE and is created
 * once when the class loads. getComposableLambda returns that same static field, so every caller
 * gets the same lambda object rather than a new wrapper.
 */
package com.galvidor.c103.task.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TaskDetailComposableSingletons {
  @NotNull
  public static final TaskDetailComposableSingletons INSTANCE = new TaskDetailComposableSingletons();

  @NotNull
  public static Function2<Composer, Integer, Unit> titleBarLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(499207835, false, DetailComposableLambda.INSTANCE);

  @NotNull
  public final Function2<Composer, Integer, Unit> getComposableLambda() {
    return titleBarLambda;
  }
}
