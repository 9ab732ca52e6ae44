/*
 * Captures the list, the item and header renderers, a u851a.u6768 state, three display flags and a
 * retry callback. When invoked with a LazyListScope it replays them all into
 * SwipeRefreshKt.lazyListContent. This lets the lazy-list builder run as a plain Function1 that
 * holds no state beyond the captured values.
 */
package com.galvidor.refresh;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyListContent implements Function1 {
   public final List items;
   public final kotlin.jvm.functions.Function2 itemContent;
   public final kotlin.jvm.functions.Function2 headerContent;
   public final u851a.u6768 state;
   public final boolean showHeader;
   public final boolean showFooter;
   public final boolean loading;
   public final Function0 onRetry;

   public LazyListContent(List items, kotlin.jvm.functions.Function2 itemContent, kotlin.jvm.functions.Function2 headerContent, u851a.u6768 state, boolean showHeader, boolean showFooter, boolean loading, Function0 onRetry) {
      this.items = items;
      this.itemContent = itemContent;
      this.headerContent = headerContent;
      this.state = state;
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.loading = loading;
      this.onRetry = onRetry;
   }

   @Override
   public final Object invoke(Object scope) {
      // The scope argument is cast to LazyListScope, so invoking this with any other type throws
      // ClassCastException.
      return SwipeRefreshKt.lazyListContent(items, itemContent, headerContent, state, showHeader, showFooter, loading, onRetry, (LazyListScope)scope);
   }
}
