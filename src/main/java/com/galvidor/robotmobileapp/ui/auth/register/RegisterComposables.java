/*
 * Caches the registration screen's three label composables, for verification code, password and
 * phone number, as lambdas created once in the static initializer. That initializer runs on first
 * use of the class even though it sits after the getters. It wraps the register-package content
 * singletons with composableLambdaInstance, stores them in public static fields, and the instance
 * getters hand them out.
 */
package com.galvidor.robotmobileapp.ui.auth.register;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class RegisterComposables {
        @NotNull
        public static final RegisterComposables instance;
        @NotNull
        public static Function2<Composer, Integer, Unit> numberFieldLambda;
        @NotNull
        public static Function2<Composer, Integer, Unit> passwordFieldLambda;
        @NotNull
        public static Function2<Composer, Integer, Unit> verifyCodeFieldLambda;

        /**
         * Getters are instance methods but read the shared static fields, so every caller gets the
         * same lambda objects.
         */
        @NotNull
        public final Function2<Composer, Integer, Unit> getNumberField() {
            return numberFieldLambda;
        }

        @NotNull
        public final Function2<Composer, Integer, Unit> getPasswordField() {
            return passwordFieldLambda;
        }

        @NotNull
        public final Function2<Composer, Integer, Unit> getVerifyCodeField() {
            return verifyCodeFieldLambda;
        }

        static {
            RegisterComposables composables = new RegisterComposables();
            instance = composables;
            // Assignment order here does not affect callers, since class initialization finishes
            // setting all three fields before any getter can run; each lambda keeps its own fixed
            // key, and tracked is false.
            verifyCodeFieldLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1550406314, false, VerifyCodeFieldContent.INSTANCE);
            passwordFieldLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(888816841, false, PasswordFieldContent.INSTANCE);
            numberFieldLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(481563393, false, NumberFieldContent.INSTANCE);
        }
}
