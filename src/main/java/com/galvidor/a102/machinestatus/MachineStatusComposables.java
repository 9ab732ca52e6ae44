package com.galvidor.a102.machinestatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class MachineStatusComposables {
  @u536b
  public static final MachineStatusComposables INSTANCE = new MachineStatusComposables();

  /**
   * Created once when the class loads. The field is not final, so reassigning it changes what
   * later callers of getTitleBarContent receive.
   */
  @u536b
  public static u6c88<Composer, Integer, u535c_2> titleBarContent = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(360275762, false, MachineStatusComposables$1.INSTANCE);

  @u536b
  public final u6c88<Composer, Integer, u535c_2> getTitleBarContent() {
    return titleBarContent;
  }
}
