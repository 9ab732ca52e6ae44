/*
 * Exposes the two composable parts of the nickname screen as static Function2 values: the title
 * bar (content) and the hint (tips). Each one wraps the singleton of its matching class once, at
 * class initialization. getContent() and getTips() return those same objects every time.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class UpdateNickNameScreen {
    @NotNull
    public static final UpdateNickNameScreen instance = new UpdateNickNameScreen();
    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1635835834, false, UpdateNickNameScreen$1.instance);
    /**
     * Separate from content, so the hint and the title bar can be placed independently.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> tips = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1629731918, false, UpdateNickNameScreen$2.instance);

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getTips() {
        return tips;
    }
}
