/*
 * Holds the back and forward arrow icons as composable lambdas. The static initializer creates
 * them once by wrapping the singleton renderers, and they are exposed through static fields and
 * through instance getters.
 */
package com.galvidor.q120.task.recordNew;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class RecordNewIcons {

  @NotNull
  public static final RecordNewIcons INSTANCE;

  @NotNull
  public static Function2<Composer,Integer,Unit>
      backIcon;

  @NotNull
  public static Function2<Composer,Integer,Unit>
      arrowIcon;

  static {
    INSTANCE = new RecordNewIcons();

    // Each wrapper gets its own fixed key so composition can tell the two lambdas apart, and both
    // are created untracked.
    backIcon = (Function2<Composer, Integer, Unit>) (Function2)
        ComposableLambdaKt.composableLambdaInstance(1136720026, false,
        BackIconComposable.INSTANCE);
    arrowIcon = (Function2<Composer, Integer, Unit>) (Function2)
        ComposableLambdaKt.composableLambdaInstance(-709286269, false,
        ArrowIconComposable.INSTANCE);
  }

  @NotNull
  public final Function2<Composer,Integer,Unit> getBackIcon() {
    return backIcon;
  }

  @NotNull
  public final Function2<Composer,Integer,Unit> getArrowIcon() {
    return arrowIcon;
  }
}
