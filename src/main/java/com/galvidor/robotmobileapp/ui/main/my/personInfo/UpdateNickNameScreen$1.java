/*
 * Draws the nickname-change title bar, a back-action bar titled with the modify_nickname string
 * whose back action goes through the shared navigator. UpdateNickNameScreen wraps the single
 * instance as its content slot. invoke() casts the composer and the integer change flags, then
 * calls Content().
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;
import com.galvidor.pocketDoni.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class UpdateNickNameScreen$1 implements Function2 {
    public static final UpdateNickNameScreen$1 instance = new UpdateNickNameScreen$1();

    @Override
    public Object invoke(Object obj, Object obj2) {
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void Content(Composer composer, int i) {
        // Unchanged inputs: let the composer skip this group
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The back action is a lambda, so navigation happens only when the bar triggers it and not
        // while composing. The title is resolved from resources on each composition.
        ScreenBackgroundKt.ActionTitleBar(null, () -> {
            return navigateBack();
        }, StringResources_androidKt.stringResource(R.string.modify_nickname, composer, 0), 0L, 0L, null, composer, 48, 57);
    }

    /**
     * Returns Unit so it fits the Kotlin function type the title bar takes. It passes the shared
     * RouteNavigatorImpl instance to navigateTo$default along with the remaining arguments as
     * written.
     */
    private static final Unit navigateBack() {
        Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.instance, null, false, 3, null);
        return Unit.INSTANCE;
    }
}
