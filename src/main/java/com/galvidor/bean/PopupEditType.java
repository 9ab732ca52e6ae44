package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum PopupEditType {
    SetPoint,
    EditPoint,
    ADDParkingSpace;

    /**
     * Entries follow declaration order: SetPoint, EditPoint, ADDParkingSpace.
     */
    private static final ComposableIcons<PopupEditType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<PopupEditType> getEntries() {
        return $ENTRIES;
    }
}
