/*
 * Holds three fixed ints for one editable map point, a description, an icon resource and a point
 * type, set once in the constructor and read through getters.
 */
package com.galvidor.bean;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class C03MapPointEdit {
    public static final int $stable = 0;
    private final int des;
    private final int iconRes;
    private final int pointType;

    /**
     * No checks: any int is kept as given, including zero or negative values.
     */
    public C03MapPointEdit(int des, int iconRes, int pointType) {
        this.des = des;
        this.iconRes = iconRes;
        this.pointType = pointType;
    }

    public final int getDes() {
        return this.des;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getPointType() {
        return this.pointType;
    }
}
