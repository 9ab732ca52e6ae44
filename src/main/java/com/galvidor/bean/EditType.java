package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum EditType {
    Icon,
    EditText,
    EditWithLabel,
    Password,
    NormalText,
    NormalTextWithClick;

    /**
     * The same list object is returned on every call, in declaration order.
     */
    private static final ComposableIcons<EditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<EditType> getEntries() {
        return $ENTRIES;
    }
}
