/*
 * Names four camera positions, each tied to a string resource for its label; getDes returns that
 * id and getEntries the cached entry list.
 */
package com.galvidor.bean;

import com.galvidor.base.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CameraPlace {
    right(R.string.right),
    front(R.string.front),
    /**
     * The label for back is R.string.rear, not a string named back.
     */
    back(R.string.rear),
    left(R.string.left);

    private static final EnumEntries<CameraPlace> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int des;

    CameraPlace(int des) {
        this.des = des;
    }

    @NotNull
    public static EnumEntries<CameraPlace> getEntries() {
        return $ENTRIES;
    }

    public final int getDes() {
        return this.des;
    }
}
