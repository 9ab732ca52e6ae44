/*
 * Wraps the add-sub-account title-bar content in a composable lambda once, when the class is
 * initialised, and exposes it through getLambda1 so callers share that one wrapper.
 */
package com.galvidor.robotmobileapp.ui.subuser.add;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SubUsersAddComposableSingletons {
  @org.jetbrains.annotations.NotNull
  public static final SubUsersAddComposableSingletons INSTANCE = new SubUsersAddComposableSingletons();
  // Title bar content, registered under its fixed Compose group key.
  @org.jetbrains.annotations.NotNull
  public static Function2<Composer, Integer, Unit> lambda1 =
      (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
          -276354896,
          false,
          SubUsersAddComposableSingletons$1.INSTANCE);

  @org.jetbrains.annotations.NotNull
  public final Function2<Composer, Integer, Unit> getLambda1() {
    return lambda1;
  }
}
