/*
 * Draws the question detail title bar, titled from the qa string, whose action calls navigate().
 * Implementing Function2 lets the shared lambda in QuestionDetailComposableSingletons call invoke,
 * which unboxes the change flags and forwards them to Content.
 */
package com.galvidor.common.help.detail;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class QuestionDetailComposable implements Function2 {
    public static final QuestionDetailComposable INSTANCE = new QuestionDetailComposable();

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer $composer, int $changed) {
        // Nothing changed and the composer may skip: leave the group as it is
        if (($changed & 0xb) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The action lambda defers navigate() until the bar invokes it, while the title is read
        // through the composer.
        ScreenBackgroundKt.ActionTitleBar(null, () -> navigate(),
                StringResources_androidKt.stringResource(com.galvidor.base.R.string.qa, $composer, 0), 0L, 0L, null,
                $composer, 48, 57);
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Content((Composer) p0, ((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    private static final Unit navigate() {
        // Mask 3 sets the bits of the first two parameters, so the null and false passed here are
        // replaced by the navigator's own defaults.
        Navigator2.DefaultImpls.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }
}
