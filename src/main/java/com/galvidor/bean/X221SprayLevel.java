/*
 * Defines four spray levels, each with a label string, an icon and an int command from 0 for close
 * up to 3 for strong; getters return these and getEntries the cached list.
 */
package com.galvidor.bean;

import com.galvidor.base.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum X221SprayLevel {
    close(R.string.close, R.mipmap.x221_spray_close, 0),
    weak(R.string.weak, R.mipmap.x221_spray_weak, 1),
    middle(R.string.middle, R.mipmap.x221_spray_middle, 2),
    strong(R.string.strong, R.mipmap.x221_spray_strong, 3);

    private static final EnumEntries<X221SprayLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * command matches ordinal() for each level, for example middle is 2, but it is stored
     * separately, so reordering constants leaves the command codes unchanged.
     */
    private final int command;
    private final int desContent;
    private final int iconRes;

    /**
     * Arguments come as label, icon, command, which differs from the field declaration order.
     */
    X221SprayLevel(int desContent, int iconRes, int command) {
        this.desContent = desContent;
        this.iconRes = iconRes;
        this.command = command;
    }

    @NotNull
    public static EnumEntries<X221SprayLevel> getEntries() {
        return $ENTRIES;
    }

    public final int getCommand() {
        return this.command;
    }

    public final int getDesContent() {
        return this.desContent;
    }

    public final int getIconRes() {
        return this.iconRes;
    }
}
