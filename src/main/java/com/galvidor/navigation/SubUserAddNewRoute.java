package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class SubUserAddNewRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final SubUserAddNewRoute INSTANCE = new SubUserAddNewRoute();

    /**
     * Uses the "Route" prefix style. Callers have to pass this exact string.
     */
    public SubUserAddNewRoute() {
        super("RouteSubUserAddNew", null, 2, null);
    }
}
