/*
 * Draws the grey forward-arrow drawable as a Compose Image. The renderer is a stateless singleton
 * function object, so the Compose runtime can use it as the body of a composable lambda.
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

public final class ArrowIconComposable implements Function2 {
   public static final ArrowIconComposable INSTANCE = new ArrowIconComposable();

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   @Composable
   public final void renderArrowIcon(Composer composer, int changed) {
      // Draws unless the caller's change flags say no input changed and the composer allows
      // skipping; in that case skipToGroupEnd keeps the content emitted last time.
      if((changed & 11) != 2 || !composer.getSkipping()) {
         Painter painter = PainterResources_androidKt.painterResource(com.galvidor.base.R.drawable.ic_arrow_to_grey, composer, 0);
         ImageKt.Image(painter, "", null, null, null, 0.0F, null, composer, 48, 124);
      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Function2 entry point: unboxes the change flags from the generic Number argument, renders,
      // and returns Unit.
      this.renderArrowIcon((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
