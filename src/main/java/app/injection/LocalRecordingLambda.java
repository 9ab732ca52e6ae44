/*
 * Draws a title bar labelled with the local-recording string and wires its action to navigation.
 * The generic two-argument invoke unpacks the composer and the change flags and forwards them to
 * the typed composable invoke.
 */
package app.injection;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator;
import com.galvidor.navigation.RouteNavigatorImpl;

import functions.Function2;

import lang.Unit;

public final class LocalRecordingLambda implements Function2 {
   public static final LocalRecordingLambda INSTANCE = new LocalRecordingLambda();

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Skips drawing only when the change bits masked with 11 equal 2 and the composer allows
      // skipping. For example, changed=2 gives 2&11=2, so a skipping composer jumps to the group
      // end. Otherwise the title bar is drawn.
      if ((changed & 11) != 2 || !composer.getSkipping()) {
         ScreenBackgroundKt.ActionTitleBar(null, () -> navigateToDefault(), StringResources_androidKt.stringResource(com.galvidor.base.R.string.local_recording, composer, 0), 0L, 0L, null, composer, 48, 57);
      } else {
         composer.skipToGroupEnd();
      }
   }

   private static final Unit navigateToDefault() {
      // Calls the default-argument helper with mask 3, so the two leading arguments, passed here
      // as null and false, take their defaults.
      Navigator.DefaultImpls.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.invoke((Composer)p1, ((Number)p2).intValue());
      return Unit.INSTANCE;
   }
}
