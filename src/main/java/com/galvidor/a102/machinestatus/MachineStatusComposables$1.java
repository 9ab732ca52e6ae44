package com.galvidor.a102.machinestatus;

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

/**
 * Stateless singleton body of the title bar lambda. invoke unboxes the changed flags and forwards
 * them to Content.
 */
public final class MachineStatusComposables$1 implements Function2 {
  public static final MachineStatusComposables$1 INSTANCE = new MachineStatusComposables$1();

  @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
  )
  @Composable
  public final void Content(Composer $composer, int $changed) {
    // Compose unless the inputs are unchanged and the composer may skip
    if (((($changed & 11) != 2) || !$composer.getSkipping())) {
      // The title comes from R.string.device_information (CommonTopBar: ActionTitleBar with its
      // colours by default, which Java cannot call by its mangled name). Tapping back runs onActionClick,
      // which navigates through RouteNavigatorImpl.
      ScreenBackgroundKt.CommonTopBar(() -> {
        onActionClick();
        return Unit.INSTANCE;
      }, StringResources_androidKt.stringResource(R.string.device_information, $composer, 0), null, $composer, 0, 4);
    } else {
      // When composition is skipped, the title bar emitted earlier stays as it is.
      $composer.skipToGroupEnd();
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    int changed = ((Number) p2).intValue();
    Content(composer, changed);
    return Unit.INSTANCE;
  }

  private static final Unit onActionClick() {
    // mask 3: both optional arguments take their defaults
    Navigator2.Companion.navigateTo(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
    return Unit.INSTANCE;
  }
}
