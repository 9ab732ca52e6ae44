/*
 * Exposes one composable lambda that renders the empty-state content, built once in the static
 * initializer around ContentComposable.INSTANCE; the static field and the getter return the same
 * object.
 */
package com.galvidor.refresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class RefreshComposables {

  @NotNull
  public static final RefreshComposables INSTANCE;

  @NotNull
  public static kotlin.jvm.functions.Function2<Composer,Integer,Unit> content;

  static {
    INSTANCE = new RefreshComposables();

    // Created once with a fixed key and untracked, so every caller shares this one instance.
    content = (kotlin.jvm.functions.Function2<Composer, Integer, Unit>) (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(664162081, false, ContentComposable.INSTANCE);
  }

  @NotNull
  public final kotlin.jvm.functions.Function2<Composer,Integer,Unit> getContent() {
    return content;
  }
}
