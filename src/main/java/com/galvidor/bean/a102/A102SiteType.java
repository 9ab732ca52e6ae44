/*
 * Holds int codes for site kinds in one holder object. The private constructor leaves INSTANCE as
 * the only instance.
 */
package com.galvidor.bean.a102;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class A102SiteType {
    /**
     * $stable is the stability value Compose reads for this class, and 0 marks it stable.
     */
    public static final int $stable = 0;
    public static final int MAP_DES = 0;
    /**
     * 普通点位
     */
    public static final int NORMAL = 1;
    /**
     * 停泊点位
     */
    public static final int PARKING = 2;
    @NotNull
    public static final A102SiteType INSTANCE = new A102SiteType();

    private A102SiteType() {
    }
}
