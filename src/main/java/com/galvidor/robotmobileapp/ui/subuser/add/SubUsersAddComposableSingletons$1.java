/*
 * Draws a title bar whose text is the add-sub-account string resource and whose action callback
 * calls the shared route navigator's navigateTo with both optional arguments defaulted. The one
 * shared INSTANCE serves as a Compose content function: invoke unpacks the composer and the change
 * flags and passes them to RenderContent, which either skips or emits the bar.
 */
package com.galvidor.robotmobileapp.ui.subuser.add;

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

public final class SubUsersAddComposableSingletons$1 implements Function2 {
  public static final SubUsersAddComposableSingletons$1 INSTANCE = new SubUsersAddComposableSingletons$1();

  private static final Unit onActionClick() {
    // Mask 3: both optional arguments take their default values.
    Navigator2.DefaultImpls.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object object, Object arg2) {
    // The second argument arrives boxed; intValue unwraps the change bitmask that RenderContent
    // tests before drawing anything.
    RenderContent((Composer) object, ((Number) arg2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  public final void RenderContent(Composer $composer, int $changed) {
    // Skip when the inputs are unchanged and the composer allows it.
    if (($changed & 0x0000000b) == 0x00000002 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
      return;
    }
    // The click lambda only forwards to onActionClick, so the navigation call runs on click rather
    // than during composition.
    ScreenBackgroundKt.ActionTitleBar(
        null,
        () -> onActionClick(),
        StringResources_androidKt.stringResource(R.string.addSubAccount, $composer, 0),
        0L,
        0L,
        null,
        $composer,
        48,
        57);
  }
}
