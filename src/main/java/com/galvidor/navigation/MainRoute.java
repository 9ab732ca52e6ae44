/*
 * Route for the path "main", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MainRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final MainRoute INSTANCE = new MainRoute();

    public MainRoute() {
        // Only the path varies here; null, 2 and null are shared by all routes.
        super("main", null, 2, null);
    }
}
