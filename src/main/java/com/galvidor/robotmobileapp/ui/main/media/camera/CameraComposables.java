/*
 * Holds the camera-switch icon as a Compose lambda. It wraps CameraComposables$1 once, when the
 * class loads, and is handed out through a getter.
 */
package com.galvidor.robotmobileapp.ui.main.media.camera;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CameraComposables {
    @NotNull
    public static final CameraComposables INSTANCE = new CameraComposables();
    
    // Function2 for camera switch content
    @NotNull
    public static Function2<Composer, Integer, Unit> cameraSwitchContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(872526402, false, 
        CameraComposables$1.INSTANCE);
    
    /**
     * Returns the shared static lambda. Because the field is not final, any later reassignment
     * changes what callers receive.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getCameraSwitchContent() {
        return cameraSwitchContent;
    }
}
