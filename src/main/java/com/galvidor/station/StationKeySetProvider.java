package com.galvidor.station;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class StationKeySetProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return StationViewModelModule.StationKeyModule.isEnabled();
  }

  public static StationKeySetProvider create() {
    return StationKeySetHolder.getInstance();
  }

  public static final class StationKeySetHolder {
    public static final StationKeySetProvider INSTANCE = new StationKeySetProvider();

    public static StationKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
