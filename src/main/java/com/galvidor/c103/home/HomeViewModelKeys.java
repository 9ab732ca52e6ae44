package com.galvidor.c103.home;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@u5f20_2
@u5468
public final class HomeViewModelKeys implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isKeyEnabled();
  }

  /**
   * Always true; it delegates to the module so the value is defined in one place.
   */
  public static boolean isKeyEnabled() {
    return HomeModule.HomeKeyModule.provideHomeKeyEnabled();
  }

  public static HomeViewModelKeys create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The nested holder builds the instance on first use, and create() returns it.
   */
  public static final class InstanceHolder {
    public static final HomeViewModelKeys INSTANCE = new HomeViewModelKeys();

    public static HomeViewModelKeys getInstance() {
      return INSTANCE;
    }
  }
}
