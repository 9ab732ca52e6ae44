/*
 * Lists four dialog kinds, Time, CleanTimes, Week and ChangeLine; the first three share names with
 * TaskSettingDialogType constants but are values of another type.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum X221AppointDialogType {
    Time,
    CleanTimes,
    Week,
    ChangeLine;

    private static final EnumEntries<X221AppointDialogType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<X221AppointDialogType> getEntries() {
        return $ENTRIES;
    }
}
