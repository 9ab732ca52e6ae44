/*
 * Renders the feedback tip as a Material 3 Text showing the userFeedback_tips7 string in the
 * FFCCCCCC color resource at 13 sp. FeedbackTipsScreen wraps the single instance of this class.
 * invoke() casts the composer and the integer change flags and forwards them to Content().
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.galvidor.pocketDoni.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FeedbackTipsScreen$1 implements Function2 {
    public static final FeedbackTipsScreen$1 instance = new FeedbackTipsScreen$1();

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
        // The text and the color are both looked up from resources on each composition, so a
        // configuration change picks up new values. Every other Text argument is passed as the
        // literal shown.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.userFeedback_tips7, composer, 0), null, ColorResources_androidKt.colorResource(R.color.FFCCCCCC, composer, 0), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
    }
}
