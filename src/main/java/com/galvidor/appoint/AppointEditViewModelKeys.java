package com.galvidor.appoint;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@u5f20_2
@u5468
public final class AppointEditViewModelKeys implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isKeyEnabled();
  }

  /**
   * Always true; it delegates to the module so the value is defined in one place.
   */
  public static boolean isKeyEnabled() {
    return AppointEditModule.EditKeyModule.provideEditKeyEnabled();
  }

  public static AppointEditViewModelKeys create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The nested holder builds the instance on first use, and create() always returns that same one.
   */
  public static final class InstanceHolder {
    public static final AppointEditViewModelKeys INSTANCE = new AppointEditViewModelKeys();

    public static AppointEditViewModelKeys getInstance() {
      return INSTANCE;
    }
  }
}
