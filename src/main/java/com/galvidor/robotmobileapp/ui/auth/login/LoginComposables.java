package com.galvidor.robotmobileapp.ui.auth.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

import u851a.u6c88;

/**
 * compose元素的缓存
 */
public final class LoginComposables {
    /**
     * 单例，暴露给外部使用
     */
    @u536b
    public static final LoginComposables instance;
    /**
     * 号码输入的ui类
     */
    @u536b
    public static u6c88<Composer, Integer, u535c_2> numberFieldLambda;
    /**
     * 密码输入的ui类
     */
    @u536b
    public static u6c88<Composer, Integer, u535c_2> passwordFieldLambda;

    static {
        // The instance is assigned first. Both lambdas are then built once, on first class load,
        // so every getter call returns the same objects.
        LoginComposables composables = new LoginComposables();
        instance = composables;
        // The false argument makes an untracked composable lambda whose body is
        // NumberFieldContent.INSTANCE.
        numberFieldLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-906359687, false, NumberFieldContent.INSTANCE);
        passwordFieldLambda = (u6c88<Composer, Integer, u535c_2>) (u6c88) ComposableLambdaKt.composableLambdaInstance(-1549779678, false, PasswordFieldContent.INSTANCE);
    }

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getNumberField() {
        // This field is public and not final, so a write elsewhere changes what this getter
        // returns.
        return numberFieldLambda;
    }

    @u536b
    public final u6c88<Composer, Integer, u535c_2> getPasswordField() {
        return passwordFieldLambda;
    }
}
