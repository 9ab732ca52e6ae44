package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum AddNearType {
    OneWay,
    TwoWay,
    None;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final ComposableIcons<AddNearType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<AddNearType> getEntries() {
        return $ENTRIES;
    }
}
