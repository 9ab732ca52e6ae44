/*
 * Composable hint content that draws TextStyles.HintText with the please_input_equip_name string
 * resource. The untyped invoke casts its arguments to Composer and Number and forwards to the
 * typed one. INSTANCE is the single object that EquipNameInputSingletons wraps.
 */
package com.galvidor.common.equipmanagement;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.galvidor.componts.TextStyles;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class EquipNameInputSingletons$1 implements Function2 {
   public static final EquipNameInputSingletons$1 INSTANCE = new EquipNameInputSingletons$1();

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }

   @Composable
   @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
   public final void invoke(Composer composer, int changed) {
      // Skips to the group end, keeping the earlier output, when nothing changed and the composer
      // is skipping.
      if ((changed & 0xb) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
         return;
      }
      TextStyles.HintText(null,
            StringResources_androidKt.stringResource(com.galvidor.base.R.string.please_input_equip_name, composer, 0),
            composer, 0, 1);
   }
}
