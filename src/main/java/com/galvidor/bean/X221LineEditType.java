package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum X221LineEditType {
    AddLine,
    DeleteLine,
    DeletePoint,
    /**
     * None is an ordinary constant with ordinal 3, distinct from null.
     */
    None;

    private static final ComposableIcons<X221LineEditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<X221LineEditType> getEntries() {
        return $ENTRIES;
    }
}
