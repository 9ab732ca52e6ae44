package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class SubUserListRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final SubUserListRoute INSTANCE = new SubUserListRoute();

    /**
     * Unlike most routes, this string carries a "Route" prefix. Keep it exactly as written.
     */
    public SubUserListRoute() {
        super("RouteSubUserList", null, 2, null);
    }
}
