package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum CleanMode {
    arched,
    edge,
    fixed;

    /**
     * The entries list follows declaration order, so reordering constants changes ordinal().
     */
    private static final ComposableIcons<CleanMode> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<CleanMode> getEntries() {
        return $ENTRIES;
    }
}
