/*
 * Route for the path "myInfo", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MyInfoRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final MyInfoRoute INSTANCE = new MyInfoRoute();

    public MyInfoRoute() {
        // Only the path string is specific; the other arguments match every route.
        super("myInfo", null, 2, null);
    }
}
