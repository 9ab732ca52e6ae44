package com.galvidor.bean.a102;

import r7.u536b;

import u6587.u5b59;
import u6587.u8d75_2;

public enum A102TaskMode {
    /**
     * 泊车
     */
     park("泊车"),
    /**
     * 巡航
     */
     cruise("巡航"),
    /**
     * 导航
     */
     navi("导航");

    private static final u8d75_2<A102TaskMode> $ENTRIES;

    @u536b
    private final String desContent;

    /**
     * desContent is the Chinese label shown for each mode.
     */
    A102TaskMode(String desContent) {
        this.desContent = desContent;
    }

    @u536b
    public static u8d75_2<A102TaskMode> getEntries() {
        return $ENTRIES;
    }

    @u536b
    public final String getDesContent() {
        return desContent;
    }

    static {
        // This runs after park, cruise and navi exist, so values() already lists them in
        // declaration order.
        A102TaskMode[] allModes = A102TaskMode.values();
        $ENTRIES = u5b59.孙(allModes);
    }
}
