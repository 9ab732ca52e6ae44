/*
 * Declares the navigation operations a screen can request by route string, plus static bridges
 * that fill omitted arguments. Each bridge takes a bit mask in which a set bit swaps one parameter
 * for its default, null for strings and false for flags, and rejects a non-null trailing handler
 * with UnsupportedOperationException before calling the navigator. Companion's methods only
 * forward to DefaultImpls.
 */
package com.galvidor.navigation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface Navigator2 {

    /**
     * 跳转
     *
     * @param route 目标路由
     */
    public abstract void navigateTo(@NotNull java.lang.String route, @Nullable java.lang.String popUpTo, boolean singleTop, boolean restoreState);

    public abstract void popTo(@NotNull
    java.lang.String route);

    public abstract void replaceRoute(@NotNull
    java.lang.String route, boolean clearBackstack);

    /**
     * route is nullable; the navigateBack$default bridge passes null when bit 1 of its mask is
     * set.
     */
    public abstract void navigateBack(@Nullable
    java.lang.String route, boolean inclusive);

    /**
     * The bridges below as the callers reach them through {@code Navigator2.Companion}.
     */
    Companion Companion = new Companion();

    /**
     * Reached through the interface's Companion field, which is implicitly static and final like
     * any interface field.
     */
    final class Companion {
        public void navigateTo$default(Navigator2 navigator, String route, boolean inclusive, int mask, Object handler) {
            DefaultImpls.navigateTo$default(navigator, route, inclusive, mask, handler);
        }

        /**
         * Same body as navigateTo$default above: both go to the five-argument DefaultImpls
         * overload and so end in navigateBack.
         */
        public void navigateTo(Navigator2 navigator, String route, boolean inclusive, int mask, Object handler) {
            DefaultImpls.navigateTo$default(navigator, route, inclusive, mask, handler);
        }

        public void navigateBack$default(Navigator2 navigator, String route, boolean inclusive, int mask,
                Object handler) {
            DefaultImpls.navigateBack$default(navigator, route, inclusive, mask, handler);
        }
    }

    /**
     * Default-argument bridges: each set bit of {@code mask} replaces the matching parameter with its default.
     */
    final class DefaultImpls {
        /**
         * The callers' name for the navigateBack bridge below (same route, inclusive, mask shape):
         * mask 3 goes back one entry.
         */
        public static void navigateTo$default(Navigator2 navigator, String route, boolean inclusive, int mask,
                Object handler) {
            navigateBack$default(navigator, route, inclusive, mask, handler);
        }

        public static void navigateTo$default(Navigator2 navigator, String route, String popUpTo, boolean singleTop,
                boolean restoreState, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: to");
            }
            // Bit 1 is never tested because route has no default; mask 14 with route "main" calls
            // navigateTo("main", null, false, false).
            navigator.navigateTo(route, (mask & 2) != 0 ? null : popUpTo, (mask & 4) != 0 ? false : singleTop,
                    (mask & 8) != 0 ? false : restoreState);
        }

        public static void navigateBack$default(Navigator2 navigator, String route, boolean inclusive, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: back");
            }
            // Example: mask 1 with inclusive true calls navigateBack(null, true); mask 2 with
            // route "login" calls navigateBack("login", false).
            navigator.navigateBack((mask & 1) != 0 ? null : route, (mask & 2) != 0 ? false : inclusive);
        }

        public static void replaceRoute$default(Navigator2 navigator, String route, boolean clearBackstack, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replace");
            }
            // Only bit 2 is read; mask 2 calls replaceRoute(route, false) whatever clearBackstack
            // was.
            navigator.replaceRoute(route, (mask & 2) != 0 ? false : clearBackstack);
        }
    }
}
