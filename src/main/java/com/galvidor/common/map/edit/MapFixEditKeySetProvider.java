/*
 * Answers the key-set lookup for MapFixEditViewModel by delegating to KeyModule.provideEnabled,
 * which returns true on every call. The factory has no state, so it is shared through the single
 * InstanceHolder.INSTANCE.
 */
package com.galvidor.common.map.edit;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MapFixEditKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return MapFixEditHiltModules.KeyModule.provideEnabled();
  }

  public static MapFixEditKeySetProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final MapFixEditKeySetProvider INSTANCE = new MapFixEditKeySetProvider();

    public static MapFixEditKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
