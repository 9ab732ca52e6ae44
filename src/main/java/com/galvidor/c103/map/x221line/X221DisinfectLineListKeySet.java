/*
 * Supplies the always-true key-set flag for X221DisinfectLineListModel. It delegates to
 * X221DisinfectLineListHiltModule.KeyModule.provideKey, and one shared instance comes from
 * InstanceHolder.
 */
package com.galvidor.c103.map.x221line;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class X221DisinfectLineListKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideValue into a Boolean, so every call yields true.
    return provideValue();
  }

  public static boolean provideValue() {
    return X221DisinfectLineListHiltModule.KeyModule.provideKey();
  }

  public static X221DisinfectLineListKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final X221DisinfectLineListKeySet INSTANCE = new X221DisinfectLineListKeySet();

    public static X221DisinfectLineListKeySet getInstance() {
      return INSTANCE;
    }
  }
}
