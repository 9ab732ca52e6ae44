/*
 * Lists six product kinds, from cleaningCar to ferryBus; scrubber, chassis and ferryBus share
 * names with DeviceType constants but belong to a separate type.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ProductType {
    cleaningCar,
    scrubber,
    restaurant,
    hotel,
    chassis,
    ferryBus;

    private static final EnumEntries<ProductType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ProductType> getEntries() {
        return $ENTRIES;
    }
}
