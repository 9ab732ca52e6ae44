/*
 * Holds the three composable bodies of the add-equipment screen, each wrapped once by
 * composableLambdaInstance while the class initializes and stored in a public static field. The
 * getters on the singleton return whatever those static fields currently hold. Each wrapped body
 * is the singleton INSTANCE of one of the numbered companion classes, so the title bar,
 * serial-number prompt and serial-password prompt are shared across every composition.
 */
package com.galvidor.robotmobileapp.ui.add_equipment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AddEquipmentComposables {
   @NonNull
   public static final AddEquipmentComposables instance = new AddEquipmentComposables();
   /**
    * The first argument is the composition key for this wrapper; each of the three fields uses a
    * different key.
    */
   @NonNull
   public static Function2<Composer, Integer, Unit> addEquipmentButtonLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(1231111963, false, AddEquipmentComposables$2.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> serialNumberFieldLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(1958670348, false, AddEquipmentComposables$3.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> serialPasswordFieldLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(-148062347, false, AddEquipmentComposables$1.INSTANCE);

   @NonNull
   public final Function2<Composer, Integer, Unit> getSerialPasswordFieldLambda() {
      return serialPasswordFieldLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getAddEquipmentButtonLambda() {
      return addEquipmentButtonLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getSerialNumberFieldLambda() {
      return serialNumberFieldLambda;
   }
}
