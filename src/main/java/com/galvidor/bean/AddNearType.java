/*
 * Lists three choices, OneWay, TwoWay and None; getEntries returns the read-only entry list built
 * once from values().
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AddNearType {
    OneWay,
    TwoWay,
    None;

    private static final EnumEntries<AddNearType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AddNearType> getEntries() {
        return $ENTRIES;
    }
}
