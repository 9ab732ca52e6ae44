package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class AboutUsRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final AboutUsRoute INSTANCE = new AboutUsRoute();

    /**
     * Shared stateless instance. The route string "aboutUs" is matched exactly.
     */
    public AboutUsRoute() {
        super("aboutUs", null, 2, null);
    }
}
