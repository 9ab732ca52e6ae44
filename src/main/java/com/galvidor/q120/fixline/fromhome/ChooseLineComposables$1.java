/*
 * Draws the choose-line title bar. When composition cannot skip, it reads the choose_line string
 * and passes it to ActionTitleBar along with a click callback that calls navigateTo on
 * RouteNavigatorImpl with default arguments. The untyped invoke unboxes the change flags and
 * forwards them to the typed invoke. One shared instance is used.
 */
package com.galvidor.q120.fixline.fromhome;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ChooseLineComposables$1 implements Function2 {
    public static final ChooseLineComposables$1 INSTANCE = new ChooseLineComposables$1();

    private static final Unit invoke$lambda$1$lambda$0() {
        // The mask 3 marks both leading arguments as defaulted, so the null and false passed here
        // are replaced by their defaults.
        Navigator2.DefaultImpls.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer $composer, int $changed) {
        // The skip happens only when the flags report no changed input and the composer allows
        // skipping. Otherwise the bar is composed again.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The string is read inside composition, so it follows the current resources.
            String title = StringResources_androidKt.stringResource(com.galvidor.base.R.string.choose_line, $composer, 0);
            ScreenBackgroundKt.ActionTitleBar(
                    null, () -> invoke$lambda$1$lambda$0(), title, 0L, 0L, null, $composer, 48, 57);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A changed value that is not a Number throws ClassCastException. Unit is returned because
        // Function2 must produce an Object.
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
