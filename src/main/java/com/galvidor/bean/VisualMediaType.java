/*
 * Lists IMAGE, VIDEO and IMAGE_AND_VIDEO, the last as its own constant rather than a combination
 * of the others; getEntries returns the cached list.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VisualMediaType {
    IMAGE,
    VIDEO,
    IMAGE_AND_VIDEO;

    private static final EnumEntries<VisualMediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VisualMediaType> getEntries() {
        return $ENTRIES;
    }
}
