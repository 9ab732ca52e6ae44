/*
 * Draws the task screen's title bar. `TaskComposables` wraps the shared `INSTANCE` in a composable
 * lambda. When Compose invokes it, `invoke` unboxes the change flags and calls `Content`.
 * `Content` renders `CommonTopBar` with the `R.string.task_ride` title and a back action that
 * routes through `onActionClick` to `RouteNavigatorImpl`.
 */
package com.galvidor.a102.task;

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

public final class TaskComposables$1 implements Function2 {
  public static final TaskComposables$1 INSTANCE = new TaskComposables$1();

  @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
  )
  @Composable
  public final void Content(Composer $composer, int $changed) {
    // Compose unless the inputs are unchanged and the composer may skip
    if (((($changed & 11) != 2) || !$composer.getSkipping())) {
      // The first argument is the back action. The title is resolved through the composer so it
      // follows configuration changes.
      ScreenBackgroundKt.CommonTopBar(() -> {
        onActionClick();
        return Unit.INSTANCE;
      }, StringResources_androidKt.stringResource(R.string.task_ride, $composer, 0), null, $composer, 0, 4);
    } else {
      // When skipping is allowed and nothing changed, the previous title bar output is reused as
      // is.
      $composer.skipToGroupEnd();
    }
  }

  /**
   * Entry point used by the composable lambda: `p1` is the `Composer` and `p2` the boxed change
   * flags, which must be a `Number`.
   */
  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int changed = ((Number) p2).intValue();
    Content(composer, changed);
    return Unit.INSTANCE;
  }

  /**
   * Static and stateless, so the back action needs no reference to the instance.
   */
  private static final Unit onActionClick() {
    // mask 3: both optional arguments take their defaults
    Navigator2.Companion.navigateTo(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
    return Unit.INSTANCE;
  }
}
