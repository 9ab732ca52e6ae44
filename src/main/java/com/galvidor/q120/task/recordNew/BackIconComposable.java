/*
 * Draws the grey back-arrow drawable as a Compose Image, held in one stateless singleton that the
 * Compose runtime can call as a composable lambda body.
 */
package com.galvidor.q120.task.recordNew;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2 {
   public static final BackIconComposable INSTANCE = new BackIconComposable();

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   @Composable
   public final void renderBackIcon(Composer composer, int changed) {
      // Skips only when the change flags report no change and the composer permits skipping;
      // otherwise the painter is resolved and the image is emitted again.
      if((changed & 11) != 2 || !composer.getSkipping()) {
         Painter painter = PainterResources_androidKt.painterResource(com.galvidor.base.R.drawable.ic_arrow_back_grey, composer, 0);
         ImageKt.Image(painter, "", null, null, null, 0.0F, null, composer, 48, 124);
      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Adapts the untyped Function2 call to renderBackIcon by casting the composer and unboxing
      // the flags; it always returns Unit.
      this.renderBackIcon((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
