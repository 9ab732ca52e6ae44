/*
 * Lists eight device kinds, from scrubber to delivery; getEntries returns a list built once from
 * values(), avoiding the array copy each values() call makes.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DeviceType {
    scrubber,
    ferryBus,
    express,
    recovery,
    cleaning,
    disinfect,
    chassis,
    delivery;

    private static final EnumEntries<DeviceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DeviceType> getEntries() {
        return $ENTRIES;
    }
}
