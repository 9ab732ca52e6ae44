/*
 * Draws the machine status screen as a title bar with a localized title and a callback that
 * navigates. ScreenContent is a Function2, so Compose calls invoke with a Composer and the changed
 * flags. invoke unpacks those arguments and calls Content. Content either skips the group or calls
 * ActionTitleBar, passing navigate as the callback.
 */
package com.galvidor.q120.machinestatus;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
  public static final ScreenContent INSTANCE = new ScreenContent();

  @Override
  public Object invoke(Object composer, Object changed) {
    Content((Composer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }

  @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
  )
  @Composable
  public final void Content(Composer $composer, int $changed) {
    int $dirty = $changed;
    // Nothing changed since the last composition: skip this group
    if (($dirty & 11) == 2 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
      return;
    }
    // The title is looked up through stringResource with the current composer, so it follows the
    // device locale. The second argument is the lambda that calls navigate.
    ScreenBackgroundKt.ActionTitleBar(null, () -> navigate(), StringResources_androidKt.stringResource(com.galvidor.base.R.string.machine_status, $composer, 0), 0L, 0L, null, $composer, 48, 57);
  }

  /**
   * Passes RouteNavigatorImpl.INSTANCE to Navigator2.Companion.navigateTo. It returns Unit so it
   * can serve as the title bar's callback result.
   */
  private static final Unit navigate() {
    Navigator2.Companion.navigateTo(com.galvidor.navigation.RouteNavigatorImpl.INSTANCE, null, false, 3, null);
    return Unit.INSTANCE;
  }

}
