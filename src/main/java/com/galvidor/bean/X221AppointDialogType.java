package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum X221AppointDialogType {
    /**
     * Time, CleanTimes and Week share names with TaskSettingDialogType but belong to a separate
     * type.
     */
    Time,
    CleanTimes,
    Week,
    ChangeLine;

    private static final ComposableIcons<X221AppointDialogType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<X221AppointDialogType> getEntries() {
        return $ENTRIES;
    }
}
