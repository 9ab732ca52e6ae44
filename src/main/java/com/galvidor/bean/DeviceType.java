package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum DeviceType {
    scrubber,
    ferryBus,
    express,
    recovery,
    cleaning,
    disinfect,
    chassis,
    delivery;

    /**
     * Entries are built once from values() and shared by every getEntries call.
     */
    private static final ComposableIcons<DeviceType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<DeviceType> getEntries() {
        return $ENTRIES;
    }
}
