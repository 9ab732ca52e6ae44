package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum StokingStatus {
    /**
     * Init is the first constant, so its ordinal is 0.
     */
    Init,
    Stoking;

    private static final ComposableIcons<StokingStatus> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<StokingStatus> getEntries() {
        return $ENTRIES;
    }
}
