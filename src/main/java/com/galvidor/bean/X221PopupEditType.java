package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum X221PopupEditType {
    /**
     * DeletePoint is also a constant in X221LineEditType, but the two are separate types.
     */
    DeletePoint,
    AddPoint,
    AddLinePoint;

    private static final ComposableIcons<X221PopupEditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<X221PopupEditType> getEntries() {
        return $ENTRIES;
    }
}
