package com.galvidor.refresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import r7.u536b;

import u5ed6.u535c_2;

public final class RefreshComposables {

  @u536b
  public static final RefreshComposables INSTANCE;

  @u536b
  public static u851a.u6c88<Composer,Integer,u535c_2> content;

  static {
    INSTANCE = new RefreshComposables();

    // Built once at class load and shared; the integer is its Compose group key and must stay
    // stable and unique.
    content = (u851a.u6c88<Composer, Integer, u535c_2>) (u851a.u6c88) ComposableLambdaKt.composableLambdaInstance(664162081, false, ContentComposable.INSTANCE);
  }

  @u536b
  public final u851a.u6c88<Composer,Integer,u535c_2> getContent() {
    return content;
  }
}
