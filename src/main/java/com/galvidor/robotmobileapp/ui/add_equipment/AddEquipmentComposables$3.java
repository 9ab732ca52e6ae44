/*
 * Supplies the serial-number prompt of the add-equipment screen as a composable body reachable
 * through Function2. invoke unboxes the change flags and forwards them to renderSerialNumberField,
 * which shows a LoginMessage carrying the localized input_serial_num text.
 */
package com.galvidor.robotmobileapp.ui.add_equipment;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.pocketDoni.R;
import com.galvidor.robotmobileapp.ui.auth.login.LoginCommonUiKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AddEquipmentComposables$3 implements Function2 {
   public static final AddEquipmentComposables$3 INSTANCE = new AddEquipmentComposables$3();

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderSerialNumberField((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void renderSerialNumberField(Composer $composer, int $changed) {
      // Skipped only when the masked flags equal 2 and the composer is skipping; $changed = 0
      // yields 0 & 11 = 0, so the message is drawn.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         LoginCommonUiKt.LoginMessage(StringResources_androidKt.stringResource(R.string.input_serial_num, $composer, 0), $composer, 0);
      } else {
         $composer.skipToGroupEnd();
      }
   }
}
