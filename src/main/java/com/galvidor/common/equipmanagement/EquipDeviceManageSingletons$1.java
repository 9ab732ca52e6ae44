/*
 * Composable content for the device-management title bar: it draws an ActionTitleBar titled with
 * the device_manage string, whose callback calls navigateTo on the shared RouteNavigatorImpl
 * through its default-argument form. The untyped invoke casts and unboxes its arguments and
 * forwards to the typed one. INSTANCE is the single object that EquipDeviceManageSingletons wraps.
 */
package com.galvidor.common.equipmanagement;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.ScreenBackgroundKt;
import com.galvidor.navigation.Navigator2;
import com.galvidor.navigation.RouteNavigatorImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EquipDeviceManageSingletons$1 implements Function2 {
   public static final EquipDeviceManageSingletons$1 INSTANCE = new EquipDeviceManageSingletons$1();

   private static final Unit invoke$lambda$0() {
      Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // When the change flags show that no input changed and the composer allows skipping, the
      // earlier output is kept and the body is not run.
      if ((changed & 0xb) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         return;
      }
      ScreenBackgroundKt.ActionTitleBar(null, () -> invoke$lambda$0(),
            StringResources_androidKt.stringResource(com.galvidor.base.R.string.device_manage, composer, 0), 0L, 0L,
            null, composer, 48, 57);
   }
}
