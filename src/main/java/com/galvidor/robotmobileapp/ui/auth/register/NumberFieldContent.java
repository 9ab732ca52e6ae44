/*
 * Draws the registration phone-number label by reusing the login_input_number string and the login
 * package's LoginCommonUiKt.LoginMessage. invoke unboxes the Compose change flags and calls
 * Content. RegisterComposables wraps the shared INSTANCE.
 */
package com.galvidor.robotmobileapp.ui.auth.register;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.pocketDoni.R;
import com.galvidor.robotmobileapp.ui.auth.login.LoginCommonUiKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class NumberFieldContent implements Function2 {
    public static final NumberFieldContent INSTANCE = new NumberFieldContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        this.Content((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer composer, int changed) {
        // The mask 11 keeps bits 0, 1 and 3. If the result is 2 and the composer is skipping, the
        // previous output is kept; otherwise, for example with changed 0, the label is drawn
        // again.
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            String label = StringResources_androidKt.stringResource(R.string.login_input_number, composer, 0);
            LoginCommonUiKt.LoginMessage(label, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

    }
}
