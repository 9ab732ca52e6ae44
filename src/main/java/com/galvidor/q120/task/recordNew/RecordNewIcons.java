package com.galvidor.q120.task.recordNew;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * Holds the two icon lambdas as statics, so every caller reuses the same instances.
 */
public final class RecordNewIcons {

  @u536b
  public static final RecordNewIcons INSTANCE;

  @u536b
  public static u6c88<Composer,Integer,u535c_2>
      backIcon;

  @u536b
  public static u6c88<Composer,Integer,u535c_2>
      arrowIcon;

  static {
    INSTANCE = new RecordNewIcons();

    // Built once at class load; the integer is the Compose group key, so keep each key stable and
    // distinct between lambdas.
    backIcon = (u6c88<Composer, Integer, u535c_2>) (u6c88)
        ComposableLambdaKt.composableLambdaInstance(1136720026, false,
        BackIconComposable.INSTANCE);
    arrowIcon = (u6c88<Composer, Integer, u535c_2>) (u6c88)
        ComposableLambdaKt.composableLambdaInstance(-709286269, false,
        ArrowIconComposable.INSTANCE);
  }

  @u536b
  public final u6c88<Composer,Integer,u535c_2> getBackIcon() {
    return backIcon;
  }

  @u536b
  public final u6c88<Composer,Integer,u535c_2> getArrowIcon() {
    return arrowIcon;
  }
}
