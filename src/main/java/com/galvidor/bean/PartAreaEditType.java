/*
 * Has two values, ADD and None; getEntries returns an immutable list of both, built once when the
 * enum loads.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PartAreaEditType {
    ADD,
    None;

    private static final EnumEntries<PartAreaEditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PartAreaEditType> getEntries() {
        return $ENTRIES;
    }
}
