/*
 * Lists map edit kinds Clean, Border and ERASE plus None; getEntries returns the entries cached
 * once from values().
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MapEditType {
    Clean,
    Border,
    ERASE,
    None;

    private static final EnumEntries<MapEditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MapEditType> getEntries() {
        return $ENTRIES;
    }
}
