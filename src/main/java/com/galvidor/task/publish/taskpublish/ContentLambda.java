/*
 * Draws an ActionTitleBar with a fixed title as a stateless composable singleton: the untyped
 * invoke unboxes its arguments and forwards them to the typed invoke, which renders the bar and
 * sends its action click to onActionClick.
 */
package com.galvidor.task.publish.taskpublish;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    /**
     * Calls the default-argument form of navigateTo on the RouteNavigatorImpl singleton and
     * returns Unit so it fits a Kotlin function type.
     */
    private static final Unit onActionClick() {
        Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
            @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Skip recomposition when the inputs are unchanged and the composer allows it
        if (($changed & 11) != 2 || !$composer.getSkipping()) {
            String title = "选择消毒路线";
            ScreenBackgroundKt.ActionTitleBar(null, () -> onActionClick(), title, 0L, 0L, null, $composer, 432, 57);
        } else {
            $composer.skipToGroupEnd();
        }

    }
}
