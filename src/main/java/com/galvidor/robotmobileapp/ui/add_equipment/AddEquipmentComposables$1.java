/*
 * Supplies the serial-password prompt of the add-equipment screen as a composable body that
 * Compose can call through the generic Function2 interface. invoke unboxes the boxed change flags
 * and forwards them to renderSerialPasswordField, which draws a LoginMessage with the localized
 * input_serial_pwd text.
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

public final class AddEquipmentComposables$1 implements Function2 {
   public static final AddEquipmentComposables$1 INSTANCE = new AddEquipmentComposables$1();

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderSerialPasswordField((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void renderSerialPasswordField(Composer $composer, int $changed) {
      // The body is skipped only when the masked flags equal 2 and the composer reports skipping;
      // for example $changed = 0 gives 0 & 11 = 0, so the text is drawn.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         LoginCommonUiKt.LoginMessage(StringResources_androidKt.stringResource(R.string.input_serial_pwd, $composer, 0), $composer, 0);
      } else {
         $composer.skipToGroupEnd();
      }
   }
}
