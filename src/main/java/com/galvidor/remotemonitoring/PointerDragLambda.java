/*
 * Adapts a two-argument function call into a joystick drag handler. The object captures a
 * coroutine scope, two Animatable values, the pointer input scope, a float threshold and a
 * callback. Each invoke forwards them, along with the incoming change and offset, to
 * RemoteMonitoringScreenKt$1.dispatchJoystickDrag.
 */
package com.galvidor.remotemonitoring;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlinx.coroutines.CoroutineScope;

import functions.Function2;
import functions.Function3;

public final class PointerDragLambda implements Function2 {
    public final Animatable $offsetX;
    public final Animatable $offsetY;
    public final float $threshold;
    public final PointerInputScope $this_pointerInput;
    public final CoroutineScope scope;
    public final Function3 callback;

    public PointerDragLambda(
        CoroutineScope CoroutineScope,
        Animatable animatable,
        Animatable animatable2,
        PointerInputScope pointerInputScope,
        float f,
        Function3 function3
    ) {
        scope = CoroutineScope;
        $offsetX = animatable;
        $offsetY = animatable2;
        $this_pointerInput = pointerInputScope;
        $threshold = f;
        this.callback = function3;
    }

    @Override
    public final Object invoke(Object change, Object offset) {
        // Throws ClassCastException if the arguments are not a PointerInputChange and an Offset;
        // the result of dispatchJoystickDrag is returned unchanged.
        return RemoteMonitoringScreenKt$1.dispatchJoystickDrag(this.scope, $offsetX, $offsetY, $this_pointerInput, $threshold, this.callback, (PointerInputChange) change, (Offset) offset);
    }
}
