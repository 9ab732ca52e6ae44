/*
 * Holds the machine-status title bar as one composable lambda, built once at class load, whose
 * body is `MachineStatusComposables$1.Content`.
 */
package com.galvidor.a102.machinestatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class MachineStatusComposables {
  @NotNull
  public static final MachineStatusComposables INSTANCE = new MachineStatusComposables();

  /**
   * The cast goes through raw `Function2` because `composableLambdaInstance` returns a
   * `ComposableLambda`. The field is not final, so the getter returns whatever was last assigned.
   */
  @NotNull
  public static Function2<Composer, Integer, Unit> titleBarContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(360275762, false, MachineStatusComposables$1.INSTANCE);

  @NotNull
  public final Function2<Composer, Integer, Unit> getTitleBarContent() {
    return titleBarContent;
  }
}
