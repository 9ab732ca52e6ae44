package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class AddEquipmentRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final AddEquipmentRoute INSTANCE = new AddEquipmentRoute();

    /**
     * Stateless singleton. Its route string is "addEquipment", in camel case.
     */
    public AddEquipmentRoute() {
        super("addEquipment", null, 2, null);
    }
}
