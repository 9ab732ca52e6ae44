/*
 * Route for the path "RouteSubUserAddNew", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SubUserAddNewRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final SubUserAddNewRoute INSTANCE = new SubUserAddNewRoute();

    public SubUserAddNewRoute() {
        // This path keeps a capitalised Route prefix, unlike the lower-camel paths of most routes.
        super("RouteSubUserAddNew", null, 2, null);
    }
}
