/*
 * Composable lambda body that shows the empty-state screen with its default arguments. It is kept
 * as a singleton function object so the Compose runtime can invoke it through Function2.
 */
package com.galvidor.refresh;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ContentComposable implements kotlin.jvm.functions.Function2 {
   public static final ContentComposable INSTANCE = new ContentComposable();

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   @Composable
   public final void renderContent(Composer composer, int changed) {
      // Runs EmptyScreen unless the change flags show nothing changed and the composer can skip,
      // in which case the previous output is reused.
      if((changed & 11) != 2 || !composer.getSkipping()) {
         EmptyScreenKt.EmptyScreen(0, null, composer, 0, 3);
      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.renderContent((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
