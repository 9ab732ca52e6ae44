package com.galvidor.bean;

import com.galvidor.base.R;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum CameraPlace {
    /**
     * Each constant carries a string resource; back uses R.string.rear. Entries keep this right,
     * front, back, left order.
     */
    right(R.string.right),
    front(R.string.front),
    back(R.string.rear),
    left(R.string.left);

    private static final ComposableIcons<CameraPlace> $ENTRIES = ControlType.entriesOf(values());
    private final int des;

    CameraPlace(int des) {
        this.des = des;
    }

    @NonNull2
    public static ComposableIcons<CameraPlace> getEntries() {
        return $ENTRIES;
    }

    public final int getDes() {
        return this.des;
    }
}
