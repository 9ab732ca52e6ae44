/*
 * Route for the path "login", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class LoginRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final LoginRoute INSTANCE = new LoginRoute();

    public LoginRoute() {
        // Only the path string is specific; the remaining arguments match every route.
        super("login", null, 2, null);
    }
}
