package com.galvidor.robotmobileapp.ui.message;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class MsgDetailComposableSingletons {
  @r7.u536b
  public static final MsgDetailComposableSingletons INSTANCE = new MsgDetailComposableSingletons();
  // Title bar content, registered under its fixed Compose group key.
  @r7.u536b
  public static u6c88<Composer, Integer, u535c_2> lambda1 =
      (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(
          -1216214802,
          false,
          MsgDetailComposableSingletons$1.INSTANCE);

  /**
   * Returns the shared title bar lambda, built once when the class loads, not on each
   * recomposition.
   */
  @r7.u536b
  public final u6c88<Composer, Integer, u535c_2> getLambda1() {
    return lambda1;
  }
}
