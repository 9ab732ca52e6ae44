/*
 * Lists three cleaning modes, arched, edge and fixed, with getEntries returning a list cached once
 * from values().
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CleanMode {
    arched,
    edge,
    fixed;

    private static final EnumEntries<CleanMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CleanMode> getEntries() {
        return $ENTRIES;
    }
}
