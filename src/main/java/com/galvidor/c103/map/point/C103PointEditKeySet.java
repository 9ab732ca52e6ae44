/*
 * Supplies the always-true key-set flag for the point edit view model. It delegates to
 * C103PointEditViewModelHiltModule.KeyModule.provideKey and wraps the result as a Factory, whose
 * single shared instance comes from InstanceHolder.
 */
package com.galvidor.c103.map.point;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103PointEditKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideValue into a Boolean, so every call yields true.
    return provideValue();
  }

  public static boolean provideValue() {
    return C103PointEditViewModelHiltModule.KeyModule.provideKey();
  }

  public static C103PointEditKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final C103PointEditKeySet INSTANCE = new C103PointEditKeySet();

    public static C103PointEditKeySet getInstance() {
      return INSTANCE;
    }
  }
}
