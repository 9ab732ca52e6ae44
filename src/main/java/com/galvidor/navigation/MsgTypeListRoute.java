package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class MsgTypeListRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final MsgTypeListRoute INSTANCE = new MsgTypeListRoute();

    /**
     * Stateless singleton whose route string is "msgTypeList". Keep the casing unchanged.
     */
    public MsgTypeListRoute() {
        super("msgTypeList", null, 2, null);
    }
}
