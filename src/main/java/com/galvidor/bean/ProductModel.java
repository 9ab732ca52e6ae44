/*
 * Lists ten product model codes, A102 through Y300, in the declared order that ordinal() and
 * getEntries follow; the list is cached once from values().
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<ProductModel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ProductModel> getEntries() {
        return $ENTRIES;
    }
}
