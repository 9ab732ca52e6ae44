/*
 * Keeps the name-hint content as one composable lambda. It is built once at class initialization
 * by wrapping EquipNameInputSingletons$1.INSTANCE with a fixed key and tracking off, and
 * getNameHintLambda returns that same object.
 */
package com.galvidor.common.equipmanagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EquipNameInputSingletons {
   @NotNull
   public static final EquipNameInputSingletons INSTANCE = new EquipNameInputSingletons();
   @NotNull
   public static Function2<Composer, Integer, Unit> nameHintLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
      -2048046280,
      false,
      EquipNameInputSingletons$1.INSTANCE
   );

   @NotNull
   public final Function2<Composer, Integer, Unit> getNameHintLambda() {
      return nameHintLambda;
   }
}
