/*
 * Supplies the add-equipment title bar as a composable body behind the Function2 interface. invoke
 * unboxes the change flags and calls renderAddEquipmentButton, which builds an ActionTitleBar with
 * the localized add_eqquip title and a click handler that asks the shared route navigator to
 * navigate.
 */
package com.galvidor.robotmobileapp.ui.add_equipment;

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

public final class AddEquipmentComposables$2 implements Function2 {
   public static final AddEquipmentComposables$2 INSTANCE = new AddEquipmentComposables$2();

   /**
    * Click handler passed to the title bar; it calls the default-argument form of navigateTo on
    * RouteNavigatorImpl and returns Unit because the caller expects a Kotlin function result.
    */
   private static final Unit renderAddEquipmentButton$lambda$0() {
      Navigator2.Companion.navigateTo$default(RouteNavigatorImpl.INSTANCE, null, false, 3, null);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderAddEquipmentButton((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void renderAddEquipmentButton(Composer $composer, int $changed) {
      // Rebuilds the bar unless the masked flags equal 2 and the composer is skipping; with
      // $changed = 0 the mask gives 0, so the bar is built.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         ScreenBackgroundKt.ActionTitleBar(null, AddEquipmentComposables$2::renderAddEquipmentButton$lambda$0, StringResources_androidKt.stringResource(R.string.add_eqquip, $composer, 0), 0L, 0L, null, $composer, 48, 57);
      } else {
         $composer.skipToGroupEnd();
      }
   }
}
