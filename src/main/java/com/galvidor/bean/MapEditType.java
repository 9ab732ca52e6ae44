package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum MapEditType {
    Clean,
    Border,
    ERASE,
    /**
     * None is a real constant, distinct from a null reference.
     */
    None;

    private static final ComposableIcons<MapEditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<MapEditType> getEntries() {
        return $ENTRIES;
    }
}
