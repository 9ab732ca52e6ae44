/*
 * Route for the path "register", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class RegisterRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final RegisterRoute INSTANCE = new RegisterRoute();

    public RegisterRoute() {
        // Only the path string is specific; null, 2 and null repeat across routes.
        super("register", null, 2, null);
    }
}
