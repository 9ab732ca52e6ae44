/*
 * Route for the path "selectEquipment", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SelectEquipmentRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final SelectEquipmentRoute INSTANCE = new SelectEquipmentRoute();

    public SelectEquipmentRoute() {
        // Only the path string differs here; the other three arguments match every route.
        super("selectEquipment", null, 2, null);
    }
}
