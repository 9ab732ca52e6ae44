/*
 * Route for the path "aboutUs", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AboutUsRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final AboutUsRoute INSTANCE = new AboutUsRoute();

    public AboutUsRoute() {
        // Only the path differs across route classes; null, 2, null repeat in each.
        super("aboutUs", null, 2, null);
    }
}
