/*
 * Route for the path "splash", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SplashRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final SplashRoute INSTANCE = new SplashRoute();

    public SplashRoute() {
        // Only the path string is specific; the remaining arguments match every route.
        super("splash", null, 2, null);
    }
}
