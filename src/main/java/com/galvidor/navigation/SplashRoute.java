package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class SplashRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final SplashRoute INSTANCE = new SplashRoute();

    /**
     * Shared stateless instance. Reuse INSTANCE for the "splash" route.
     */
    public SplashRoute() {
        super("splash", null, 2, null);
    }
}
