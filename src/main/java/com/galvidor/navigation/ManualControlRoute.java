/*
 * Route for the path "manualControl", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ManualControlRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final ManualControlRoute INSTANCE = new ManualControlRoute();

    public ManualControlRoute() {
        // This path has the same text as NavigationKeys.MANUAL_CONTROL_KEY, but the two are
        // separate constants.
        super("manualControl", null, 2, null);
    }
}
