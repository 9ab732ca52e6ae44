/*
 * Supplies the always-true key-set flag for X221TaskDetailModel. It delegates to
 * X221TaskDetailHiltModule.KeyModule.provideKey, and one shared instance comes from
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
public final class X221TaskDetailKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideValue into a Boolean, so every call yields true.
    return provideValue();
  }

  public static boolean provideValue() {
    return X221TaskDetailHiltModule.KeyModule.provideKey();
  }

  public static X221TaskDetailKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final X221TaskDetailKeySet INSTANCE = new X221TaskDetailKeySet();

    public static X221TaskDetailKeySet getInstance() {
      return INSTANCE;
    }
  }
}
