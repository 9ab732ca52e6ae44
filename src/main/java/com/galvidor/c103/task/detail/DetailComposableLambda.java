/*
 * Draws the task detail screen's title bar as a Compose lambda that takes a Composer and a
 * changed-flag int. invoke unboxes those two arguments and calls Content. Content either skips its
 * group or renders ActionTitleBar with a fixed title and a click action that calls
 * onNavigationClick.
 */
package com.galvidor.c103.task.detail;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class DetailComposableLambda implements Function2 {
  public static final DetailComposableLambda INSTANCE = new DetailComposableLambda();

  // Title bar action: navigates with the default arguments
  private static final Unit onNavigationClick() {
    Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object object, Object object2) {
    Content((Composer)object, ((Number)object2).intValue());
    return Unit.INSTANCE;
  }

  @Composable
  @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
  public final void Content(Composer composer, int n) {
    // With n = 2, 2 & 0xB is 2, so an unchanged call on a skipping composer jumps past the group.
    // With n = 0 the mask gives 0 and the bar is drawn.
    if ((n & 0xB) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      ScreenBackgroundKt.ActionTitleBar(null, () -> onNavigationClick(), "消毒记录详情", 0L, 0L, null, composer, 432, 57);
    }
  }
}
