/*
 * Composable content that draws the consumables management title bar. The Object-typed invoke
 * casts the Composer and unboxes the int before calling the typed invoke. That method either skips
 * when Compose allows it or emits ActionTitleBar with a localized title and a click action. The
 * single INSTANCE has no fields and is wrapped by ScreenDefaults.
 */
package com.galvidor.consumable;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;
import com.galvidor.routes2.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenDefaults$contentLambda$1 implements Function2 {
    public static final ScreenDefaults$contentLambda$1 INSTANCE = new ScreenDefaults$contentLambda$1();

    /**
     * Click handler passed to ActionTitleBar. It calls Navigator2's navigateTo default overload on
     * RouteNavigatorImpl.INSTANCE and returns Unit to fit a Kotlin function type.
     */
    private static final Unit contentLambda$lambda$0() {
        Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The second argument is unboxed through Number.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skip recomposition when nothing changed.
        if ((i & 11) == 2 && composer.getSkipping()) {
            // Skipping to the group end leaves the previously emitted title bar in place.
            composer.skipToGroupEnd();
            return;
        }
        // The title comes from R.string.consumables_management, resolved through the current
        // composer.
        ScreenBackgroundKt.ActionTitleBar(null, () -> contentLambda$lambda$0(), StringResources_androidKt.stringResource(R.string.consumables_management, composer, 0), 0L, 0L, null, composer, 48, 57);
    }
}
