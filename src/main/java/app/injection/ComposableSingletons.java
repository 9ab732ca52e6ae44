/*
 * Holds one composable lambda, built once when the class loads, around LocalRecordingLambda's
 * shared instance. The getter returns that static field, so every caller reuses the same Compose
 * function object.
 */
package app.injection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import annotations.NonNull;

import functions.Function2;

import lang.Unit;

public final class ComposableSingletons {
   @NonNull
   public static final ComposableSingletons INSTANCE = new ComposableSingletons();
   /**
    * Passes a fixed key and tracking set to false to build the lambda. The double cast adapts the
    * untyped returned function to the typed field.
    */
   @NonNull
   public static Function2<Composer, Integer, Unit> localRecordingLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(744948509,
         false, LocalRecordingLambda.INSTANCE);

   @NonNull
   public final Function2<Composer, Integer, Unit> getLocalRecordingLambda() {
      return localRecordingLambda;
   }
}
