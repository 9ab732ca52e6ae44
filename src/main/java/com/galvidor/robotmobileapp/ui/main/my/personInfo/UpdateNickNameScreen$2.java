/*
 * Shows the nickname-change hint by passing the modify_nickname_tips string to LoginMessage from
 * the login UI. UpdateNickNameScreen wraps the single instance as its tips slot. invoke() casts
 * the composer and the change flags and calls TipsContent().
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.pocketDoni.R;
import com.galvidor.robotmobileapp.ui.auth.login.LoginCommonUiKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class UpdateNickNameScreen$2 implements Function2 {
    public static final UpdateNickNameScreen$2 instance = new UpdateNickNameScreen$2();

    @Override
    public Object invoke(Object obj, Object obj2) {
        TipsContent((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void TipsContent(Composer composer, int i) {
        // Unchanged inputs: let the composer skip this group
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reuses LoginMessage from the login package, so any change there also changes how
            // this hint looks.
            LoginCommonUiKt.LoginMessage(StringResources_androidKt.stringResource(R.string.modify_nickname_tips, composer, 0), composer, 0);
        }
    }
}
