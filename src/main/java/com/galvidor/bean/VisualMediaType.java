package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum VisualMediaType {
    IMAGE,
    VIDEO,
    /**
     * IMAGE_AND_VIDEO is its own constant, not a combination of the other two.
     */
    IMAGE_AND_VIDEO;

    private static final ComposableIcons<VisualMediaType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<VisualMediaType> getEntries() {
        return $ENTRIES;
    }
}
