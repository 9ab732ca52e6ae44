package com.galvidor.a102.home;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class HomeKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    // provideEnabled always returns true, so this is always true.
    return isEnabled();
  }

  public static boolean isEnabled() {
    return HomeViewModelModule.HomeKeySetModule.provideEnabled();
  }

  /**
   * Every call returns the same instance held by InstanceHolder.
   */
  public static HomeKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final HomeKeySetFactory INSTANCE = new HomeKeySetFactory();

    public static HomeKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
