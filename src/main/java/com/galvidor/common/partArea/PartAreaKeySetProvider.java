/*
 * Supplies the key-set marker for PartAreaViewModel as a Factory of Boolean. get and keyValue both
 * end in the module's provideKey. One shared instance sits in a nested holder class that the JVM
 * initializes on the first getInstance call.
 */
package com.galvidor.common.partArea;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class PartAreaKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing the constant true from provideKey means get always returns Boolean.TRUE.
    return keyValue();
  }

  public static boolean keyValue() {
    return PartAreaViewModelModule.PartAreaKeyProvidesModule.provideKey();
  }

  public static PartAreaKeySetProvider getInstance() {
    return PartAreaKeySetHolder.instance();
  }

  public static final class PartAreaKeySetHolder {
    public static final PartAreaKeySetProvider INSTANCE = new PartAreaKeySetProvider();

    public static PartAreaKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
