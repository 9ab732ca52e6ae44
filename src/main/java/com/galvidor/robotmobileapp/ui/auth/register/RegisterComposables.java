package com.galvidor.robotmobileapp.ui.auth.register;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * Holds the register screen's three field lambdas, each built once when the class loads and shared
 * by every caller.
 */
public final class RegisterComposables {
        @u536b
        public static final RegisterComposables instance;
        @u536b
        public static u6c88<Composer, Integer, u535c_2> numberFieldLambda;
        @u536b
        public static u6c88<Composer, Integer, u535c_2> passwordFieldLambda;
        @u536b
        public static u6c88<Composer, Integer, u535c_2> verifyCodeFieldLambda;

        @u536b
        public final u6c88<Composer, Integer, u535c_2> getNumberField() {
            return numberFieldLambda;
        }

        @u536b
        public final u6c88<Composer, Integer, u535c_2> getPasswordField() {
            return passwordFieldLambda;
        }

        @u536b
        public final u6c88<Composer, Integer, u535c_2> getVerifyCodeField() {
            return verifyCodeFieldLambda;
        }

        static {
            // The build order of the three lambdas does not matter, because class loading finishes
            // before any getter can run.
            RegisterComposables composables = new RegisterComposables();
            instance = composables;
            verifyCodeFieldLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(1550406314, false, VerifyCodeFieldContent.INSTANCE);
            // These names resolve to the register package classes, not the login classes with the
            // same names.
            passwordFieldLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(888816841, false, PasswordFieldContent.INSTANCE);
            numberFieldLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(481563393, false, NumberFieldContent.INSTANCE);
        }
}
