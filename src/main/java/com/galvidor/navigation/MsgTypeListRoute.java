/*
 * Route for the path "msgTypeList", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MsgTypeListRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final MsgTypeListRoute INSTANCE = new MsgTypeListRoute();

    public MsgTypeListRoute() {
        // Only the path string is specific; null, 2 and null repeat in each route.
        super("msgTypeList", null, 2, null);
    }
}
