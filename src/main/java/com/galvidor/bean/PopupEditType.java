/*
 * Lists three popup edit kinds, SetPoint, EditPoint and ADDParkingSpace; getEntries returns the
 * list cached from values() at class load.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PopupEditType {
    SetPoint,
    EditPoint,
    ADDParkingSpace;

    private static final EnumEntries<PopupEditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PopupEditType> getEntries() {
        return $ENTRIES;
    }
}
