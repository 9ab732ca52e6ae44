/*
 * Renders the manual-control screen header: a title bar whose text is read from the manual_control
 * string resource and whose action navigates through RouteNavigatorImpl. invoke adapts the generic
 * two-argument function interface to Content by casting the composer and the change flags, so the
 * single INSTANCE can be wrapped as a composable lambda elsewhere.
 */
package com.galvidor.c103.manualcontrol;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ManualControlComposableLambda implements Function2 {
    public static final ManualControlComposableLambda INSTANCE = new ManualControlComposableLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        this.Content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(
        applier = "androidx.compose.ui.UiComposable"
    )
    public final void Content(Composer $composer, int $changed) {
        // Skipped only when the masked change flags equal 2 and the composer allows skipping;
        // otherwise the title is resolved again and the bar recomposed.
        if ((($changed & 11) != 2) || !$composer.getSkipping()) {
            String title = StringResources_androidKt.stringResource(com.galvidor.base.R.string.manual_control, $composer, 0);
            ScreenBackgroundKt.ActionTitleBar(null, () -> {
                return navigateToRoute();
            }, title, 0L, 0L, null, $composer, 48, 57);
        } else {
            $composer.skipToGroupEnd();
        }
    }

    private static final Unit navigateToRoute() {
        // mask 3: both optional arguments take their defaults
        Navigator2.Companion.navigateTo(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }
}
