/*
 * Supplies the always-true key-set flag for C103TaskDetailModel. It delegates to
 * C103TaskDetailHiltModule.KeyModule.provideKey, and one shared instance comes from
 * InstanceHolder.
 */
package com.galvidor.c103.task.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103TaskDetailKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideValue into a Boolean, so every call yields true.
    return provideValue();
  }

  public static boolean provideValue() {
    return C103TaskDetailHiltModule.KeyModule.provideKey();
  }

  public static C103TaskDetailKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final C103TaskDetailKeySet INSTANCE = new C103TaskDetailKeySet();

    public static C103TaskDetailKeySet getInstance() {
      return INSTANCE;
    }
  }
}
