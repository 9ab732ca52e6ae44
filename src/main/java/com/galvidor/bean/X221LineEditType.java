/*
 * Lists line edit kinds AddLine, DeleteLine and DeletePoint plus None; getEntries returns the
 * entry list cached from values() when the enum loads.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum X221LineEditType {
    AddLine,
    DeleteLine,
    DeletePoint,
    None;

    private static final EnumEntries<X221LineEditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<X221LineEditType> getEntries() {
        return $ENTRIES;
    }
}
