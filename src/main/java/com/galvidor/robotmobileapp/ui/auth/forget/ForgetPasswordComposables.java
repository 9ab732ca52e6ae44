/*
 * Holds the five composable bodies of the password-recovery screen: the title bar and the prompts
 * for phone number, verification code, new password and repeated new password. Each is wrapped
 * once by composableLambdaInstance while the class initializes and kept in a public static field,
 * and the wrapped body is the singleton INSTANCE of one numbered companion class. The getters on
 * the singleton return whatever the static fields currently hold, so every composition that asks
 * for a prompt shares the same wrapper object.
 */
package com.galvidor.robotmobileapp.ui.auth.forget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ForgetPasswordComposables {
   @NonNull
   public static final ForgetPasswordComposables instance = new ForgetPasswordComposables();
   /**
    * The first argument is the composition key for this wrapper; each of the five fields uses a
    * different key, so the wrappers stay distinguishable to Compose.
    */
   @NonNull
   public static Function2<Composer, Integer, Unit> retrievePasswordButtonLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(463105772, false, ForgetPasswordComposables$4.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> loginInputNumberLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(-1310536639, false, ForgetPasswordComposables$5.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> verifyCodeFieldLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(-1524622664, false, ForgetPasswordComposables$2.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> newPasswordFieldLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(1735388688, false, ForgetPasswordComposables$3.INSTANCE);
   @NonNull
   public static Function2<Composer, Integer, Unit> newPasswordAgainFieldLambda = (Function2<Composer, Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(-167753913, false, ForgetPasswordComposables$1.INSTANCE);

   /**
    * Returns the static field as it stands when called, so a reassignment of the field is seen by
    * later callers.
    */
   @NonNull
   public final Function2<Composer, Integer, Unit> getNewPasswordAgainFieldLambda() {
      return newPasswordAgainFieldLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getVerifyCodeFieldLambda() {
      return verifyCodeFieldLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getNewPasswordFieldLambda() {
      return newPasswordFieldLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getRetrievePasswordButtonLambda() {
      return retrievePasswordButtonLambda;
   }

   @NonNull
   public final Function2<Composer, Integer, Unit> getLoginInputNumberLambda() {
      return loginInputNumberLambda;
   }
}
