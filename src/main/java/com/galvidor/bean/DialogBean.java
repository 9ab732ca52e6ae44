/*
 * An empty final class with no instance fields, only a static $stable int.
 */
package com.galvidor.bean;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class DialogBean {
    public static final int $stable = 0;
}
