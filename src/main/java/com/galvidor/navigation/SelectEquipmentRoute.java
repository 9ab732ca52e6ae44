package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class SelectEquipmentRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final SelectEquipmentRoute INSTANCE = new SelectEquipmentRoute();

    /**
     * Stateless and shared through INSTANCE. The route string "selectEquipment" must stay exact.
     */
    public SelectEquipmentRoute() {
        super("selectEquipment", null, 2, null);
    }
}
