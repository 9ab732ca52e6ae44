/*
 * Has two states, Init and Stoking; getEntries returns their immutable list, cached once from
 * values().
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum StokingStatus {
    Init,
    Stoking;

    private static final EnumEntries<StokingStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<StokingStatus> getEntries() {
        return $ENTRIES;
    }
}
