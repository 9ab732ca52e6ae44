package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum PartAreaEditType {
    ADD,
    /**
     * None is an ordinary constant; it does not mean null.
     */
    None;

    private static final ComposableIcons<PartAreaEditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<PartAreaEditType> getEntries() {
        return $ENTRIES;
    }
}
