/*
 * Provides the key-set value for MapDetailViewModel: get() boxes the true returned by
 * KeyModule.provideEnabled. The factory keeps no fields, so getInstance always hands out the one
 * INSTANCE.
 */
package com.galvidor.common.map.detail;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MapDetailKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return MapDetailHiltModules.KeyModule.provideEnabled();
  }

  public static MapDetailKeySetProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is built during this holder's class initialization, which the JVM runs once, on first
   * use.
   */
  public static final class InstanceHolder {
    public static final MapDetailKeySetProvider INSTANCE = new MapDetailKeySetProvider();

    public static MapDetailKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
