/*
 * Route for the path "addEquipment", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AddEquipmentRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final AddEquipmentRoute INSTANCE = new AddEquipmentRoute();

    public AddEquipmentRoute() {
        // Only the path string is specific here; the other three arguments match every route.
        super("addEquipment", null, 2, null);
    }
}
