/*
 * Supplies the key-set marker for SelectAreaWorkViewModel as a Factory of Boolean. Both get and
 * keyValue delegate to the module's provideKey. One shared instance lives in a nested holder,
 * which the JVM initializes on the first call to getInstance.
 */
package com.galvidor.common.map.selectarea;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SelectAreaKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from keyValue; because provideKey returns true, every call yields
    // Boolean.TRUE.
    return keyValue();
  }

  public static boolean keyValue() {
    return SelectAreaViewModelModule.SelectAreaKeyProvidesModule.provideKey();
  }

  public static SelectAreaKeySetProvider getInstance() {
    return SelectAreaKeySetHolder.instance();
  }

  public static final class SelectAreaKeySetHolder {
    public static final SelectAreaKeySetProvider INSTANCE = new SelectAreaKeySetProvider();

    public static SelectAreaKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
