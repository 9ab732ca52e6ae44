/*
 * Holds the machine status screen body as a composable function value. The static field wraps
 * ScreenContent.INSTANCE once, when the class is initialized. getScreenContent returns whatever
 * that field holds at the time of the call.
 */
package com.galvidor.q120.machinestatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class MachineStatusComposables {
  @NotNull
  public static final MachineStatusComposables INSTANCE = new MachineStatusComposables();

  /**
   * The field is static but not final, so any code that replaces it changes what getScreenContent
   * returns afterwards.
   */
  @NotNull
  public static Function2<Composer, Integer, Unit> screenContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1749560926, false, ScreenContent.INSTANCE);

  @NotNull
  public final Function2<Composer, Integer, Unit> getScreenContent() {
    return screenContent;
  }
}
