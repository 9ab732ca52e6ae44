/*
 * Lists three task modes, each carrying a display label in desContent. It exposes them as an
 * immutable EnumEntries list in declaration order: park, cruise, navi.
 */
package com.galvidor.bean.a102;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<A102TaskMode> $ENTRIES;

    @NotNull
    private final String desContent;

    A102TaskMode(String desContent) {
        this.desContent = desContent;
    }

    @NotNull
    public static EnumEntries<A102TaskMode> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getDesContent() {
        return desContent;
    }

    static {
        // The static block runs after the three constants are built, so values() already returns
        // all of them here.
        A102TaskMode[] allModes = A102TaskMode.values();
        $ENTRIES = EnumEntriesKt.enumEntries(allModes);
    }
}
