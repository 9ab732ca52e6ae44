/*
 * Holds the login screen's two label composables as lambdas built once, when the class is first
 * initialized. The static block wraps NumberFieldContent and PasswordFieldContent with
 * composableLambdaInstance and stores them in shared static fields, which the getters then return
 * to callers.
 */
package com.galvidor.robotmobileapp.ui.auth.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * compose元素的缓存
 */
public final class LoginComposables {
    /**
     * 单例，暴露给外部使用
     */
    @NotNull
    public static final LoginComposables instance;
    /**
     * 号码输入的ui类
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> numberFieldLambda;
    /**
     * 密码输入的ui类
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> passwordFieldLambda;

    static {
        LoginComposables composables = new LoginComposables();
        instance = composables;
        // Each wrapper gets its own fixed integer key, with tracked set to false, and reuses the
        // same singleton content object on every call.
        numberFieldLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-906359687, false, NumberFieldContent.INSTANCE);
        passwordFieldLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1549779678, false, PasswordFieldContent.INSTANCE);
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getNumberField() {
        return numberFieldLambda;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getPasswordField() {
        return passwordFieldLambda;
    }
}
