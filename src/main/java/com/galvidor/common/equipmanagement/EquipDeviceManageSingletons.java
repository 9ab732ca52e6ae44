/*
 * Holds the device-management title-bar content as one composable lambda. It is created once at
 * class initialization by wrapping EquipDeviceManageSingletons$1.INSTANCE with a fixed key and
 * tracking turned off, and getTitleBarLambda returns that same object.
 */
package com.galvidor.common.equipmanagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EquipDeviceManageSingletons {
   @NotNull
   public static final EquipDeviceManageSingletons INSTANCE = new EquipDeviceManageSingletons();
   @NotNull
   public static Function2<Composer, Integer, Unit> titleBarLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
      -209521487,
      false,
      EquipDeviceManageSingletons$1.INSTANCE
   );

   @NotNull
   public final Function2<Composer, Integer, Unit> getTitleBarLambda() {
      return titleBarLambda;
   }
}
