/*
 * Draws the S6 loading screen as a Compose function: a title bar that shows the tasking string,
 * with an action that navigates using the route navigator's default arguments. The boxed invoke
 * from Function2 unwraps the change flags and calls the composable invoke. That method skips its
 * body when Compose reports the inputs as unchanged and the composer allows skipping.
 */
package com.galvidor.common.task.run2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.base.R;
import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskRunS6LoadingContent implements Function2<Composer, Integer, Unit> {
    public static final TaskRunS6LoadingContent INSTANCE = new TaskRunS6LoadingContent();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        // Unboxing throws NullPointerException if num is null; the result is always Unit.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * Runs on each title-bar action click and returns Unit, so it fits the callback type that
     * ActionTitleBar expects.
     */
    private static final Unit onActionClick() {
        // Both navigation arguments use their default values
        Navigator2.DefaultImpls.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // Skip recomposition when nothing has changed
        if (($changed & 0xb) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The title is resolved from string resources through the composer on every composition,
        // and clicks on the action are routed to onActionClick.
        ScreenBackgroundKt.ActionTitleBar(null, TaskRunS6LoadingContent::onActionClick, StringResources_androidKt.stringResource(R.string.tasking, $composer, 0), 0L, 0L, null, $composer, 48, 57);
    }
}
