package com.galvidor.c103.map;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Supplies the key-set flag for C103AddMapStationViewModel from MapProvidesModule; one shared
 * instance serves every caller.
 */
@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MapIntoMapProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isMapEnabled();
  }

  public static boolean isMapEnabled() {
    return C103AddMapStationViewModelModule.MapProvidesModule.provideEnabled();
  }

  /**
   * Always returns the single holder instance.
   */
  public static MapIntoMapProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final MapIntoMapProvider INSTANCE = new MapIntoMapProvider();

    public static MapIntoMapProvider getInstance() {
      return INSTANCE;
    }
  }
}
