package com.galvidor.robotmobileapp.ui.main.my.feedback.add;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.pocketDoni.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders the sixth feedback tip as a composable body. invoke converts the raw Function2 arguments
 * and calls Content, which skips when recomposition is not needed and otherwise shows the
 * userFeedback_tips6 text in the FFCCCCCC color, both taken from the app's resources.
 */
public final class FeedBackComposables$2 implements Function2 {
    public static final FeedBackComposables$2 INSTANCE = new FeedBackComposables$2();

    @Override
    public Object invoke(Object p1, Object p2) {
        Content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(Composer $composer, int $changed) {
        // Inputs unchanged: keep the previous composition
        if ((($changed & 11) == 2 && $composer.getSkipping())) {
            $composer.skipToGroupEnd();
            return;
        }

        // The string and color are looked up through the composer on each composition, so a locale
        // or configuration change picks up new values. All other text settings are passed as empty
        // or zero values.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.userFeedback_tips6, $composer, 0), null, ColorResources_androidKt.colorResource(R.color.FFCCCCCC, $composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
    }
}
