/*
 * Dagger factory for the Boolean key-set entry of C103AddMapStationViewModel. get returns
 * isMapEnabled, which forwards MapProvidesModule.provideEnabled and so yields true, and create
 * returns the InstanceHolder singleton.
 */
package com.galvidor.c103.map;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MapIntoMapProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isMapEnabled();
  }

  public static boolean isMapEnabled() {
    return C103AddMapStationViewModelModule.MapProvidesModule.provideEnabled();
  }

  public static MapIntoMapProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, so the factory exists only once create or
     * getInstance is called.
     */
    public static final MapIntoMapProvider INSTANCE = new MapIntoMapProvider();

    public static MapIntoMapProvider getInstance() {
      return INSTANCE;
    }
  }
}
