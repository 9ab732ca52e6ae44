/*
 * Route for the path "RouteSubUserList", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SubUserListRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final SubUserListRoute INSTANCE = new SubUserListRoute();

    public SubUserListRoute() {
        // Like the add-new route, this path starts with a capitalised Route prefix.
        super("RouteSubUserList", null, 2, null);
    }
}
