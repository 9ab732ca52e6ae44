package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum ProductType {
    cleaningCar,
    scrubber,
    restaurant,
    hotel,
    chassis,
    ferryBus;

    /**
     * name() returns these exact lower camel case strings, so renaming changes any text derived
     * from them.
     */
    private static final ComposableIcons<ProductType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<ProductType> getEntries() {
        return $ENTRIES;
    }
}
