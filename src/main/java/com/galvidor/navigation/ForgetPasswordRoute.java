/*
 * Route whose path is the shortened "forgetPwd", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ForgetPasswordRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final ForgetPasswordRoute INSTANCE = new ForgetPasswordRoute();

    public ForgetPasswordRoute() {
        // Only the path string is specific; null, 2 and null repeat across routes.
        super("forgetPwd", null, 2, null);
    }
}
