package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum ProductModel {
    A102,
    C103,
    C203,
    F139,
    Q120,
    Q270,
    S6,
    S660,
    X221,
    Y300;

    /**
     * Entries follow declaration order, which here is alphabetical by model name.
     */
    private static final ComposableIcons<ProductModel> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<ProductModel> getEntries() {
        return $ENTRIES;
    }
}
