package com.galvidor.common.equipmanagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

public final class EquipDeviceManageSingletons {
   @u536b
   public static final EquipDeviceManageSingletons INSTANCE = new EquipDeviceManageSingletons();
   /**
    * Built once when the class loads, from EquipDeviceManageSingletons$1.INSTANCE, so every caller
    * shares this lambda.
    */
   @u536b
   public static u6c88<Composer, Integer, u535c_2> titleBarLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(
      -209521487,
      false,
      EquipDeviceManageSingletons$1.INSTANCE
   );

   @u536b
   public final u6c88<Composer, Integer, u535c_2> getTitleBarLambda() {
      return titleBarLambda;
   }
}
