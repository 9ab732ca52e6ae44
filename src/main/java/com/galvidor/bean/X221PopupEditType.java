/*
 * Lists three popup kinds, DeletePoint, AddPoint and AddLinePoint; DeletePoint shares its name
 * with an X221LineEditType constant, yet the two types are unrelated.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum X221PopupEditType {
    DeletePoint,
    AddPoint,
    AddLinePoint;

    private static final EnumEntries<X221PopupEditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<X221PopupEditType> getEntries() {
        return $ENTRIES;
    }
}
