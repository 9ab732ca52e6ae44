package com.galvidor.a102.location;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class LocationKeySetProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return LocationViewModelModule.LocationKeyModule.isEnabled();
  }

  public static LocationKeySetProvider create() {
    return LocationKeySetHolder.getInstance();
  }

  public static final class LocationKeySetHolder {
    public static final LocationKeySetProvider INSTANCE = new LocationKeySetProvider();

    public static LocationKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
