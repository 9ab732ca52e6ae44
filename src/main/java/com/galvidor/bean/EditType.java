/*
 * Lists six kinds of input or text field, such as EditText, Password and NormalTextWithClick, with
 * getEntries returning the cached entry list.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum EditType {
    Icon,
    EditText,
    EditWithLabel,
    Password,
    NormalText,
    NormalTextWithClick;

    private static final EnumEntries<EditType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EditType> getEntries() {
        return $ENTRIES;
    }
}
