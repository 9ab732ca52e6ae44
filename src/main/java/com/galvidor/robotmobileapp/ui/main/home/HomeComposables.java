/*
 * Exposes the home screen content as a shared Compose lambda. A static field wraps
 * HomeComposables$1 once, when the class loads, so every caller gets the same lambda object.
 */
package com.galvidor.robotmobileapp.ui.main.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class HomeComposables {
    @NotNull
    public static final HomeComposables INSTANCE = new HomeComposables();
    
    // Function2 for home screen composition
    @NotNull
    public static Function2<Composer, Integer, Unit> homeScreenContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1685323770, false, 
        HomeComposables$1.INSTANCE);
    
    /**
     * Returns the static field directly. The field is public and not final, so whatever was last
     * assigned to it is what this getter returns.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getHomeScreenContent() {
        return homeScreenContent;
    }
}
