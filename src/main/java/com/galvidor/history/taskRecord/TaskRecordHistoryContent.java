/*
 * Draws the task-history screen's top bar. invoke() unpacks the Composer and the change flags and
 * calls Content(). Content() either skips the group when nothing changed, or shows CommonTopBar
 * with the task_history title and a back action that calls navigateToRoute().
 */
package com.galvidor.history.taskRecord;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TaskRecordHistoryContent implements Function2 {
  public static final TaskRecordHistoryContent INSTANCE = new TaskRecordHistoryContent();

  /**
   * Back action: calls Navigator2 with RouteNavigatorImpl and the fixed arguments shown. It
   * returns Unit so it fits the Kotlin function type that CommonTopBar expects.
   */
  private static final Unit navigateToRoute() {
    Navigator2.Companion.navigateTo(RouteNavigatorImpl.INSTANCE, null,false, 3, null);
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // The flags arrive boxed as an Object, so they are unboxed through Number before Content()
    // tests their bits.
    Content((Composer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }

  @ComposableTarget(
    applier = "androidx.compose.ui.UiComposable"
  )
  @Composable
  public final void Content(Composer $composer, int $changed) {
      // Skip recomposition when the inputs are unchanged and skipping is allowed
      if (($changed & 0b1011) == 0b0010 && $composer.getSkipping()) {
          // Example: $changed of 2 gives 2 & 11 = 2, so the bar is skipped if the composer allows
          // skipping. A value of 3 gives 3 & 11 = 3, so the bar is drawn again.
          $composer.skipToGroupEnd();
      } else {
          // The title is resolved through the composer on each run, so it follows the current
          // locale and resources.
          ScreenBackgroundKt.CommonTopBar(() -> navigateToRoute(), StringResources_androidKt.stringResource(com.galvidor.base.R.string.task_history, $composer, 0), null, $composer, 0, 4);
      }
  }
}
