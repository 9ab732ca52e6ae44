/*
 * Supplies the key-set value for MapListViewModel: both get() and provideKeyEnabled return the
 * true from KeyModule.provideEnabled. The factory has no fields, so one shared instance suffices
 * for every caller.
 */
package com.galvidor.common.map.list;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MapListKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return MapListHiltModules.KeyModule.provideEnabled();
  }

  public static MapListKeySetProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is made once, when this holder class is initialized on first access.
   */
  public static final class InstanceHolder {
    public static final MapListKeySetProvider INSTANCE = new MapListKeySetProvider();

    public static MapListKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
