package com.galvidor.c103.manualcontrol;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Supplies the key-set flag for ManualControlViewModel; it holds no state, so one shared instance
 * serves every caller.
 */
@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ManualControlIntoMapProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isManualControlEnabled();
  }

  /**
   * Delegates to the module, so both places report the same value.
   */
  public static boolean isManualControlEnabled() {
    return ManualControlViewModelModule.ManualControlProvidesModule.provideEnabled();
  }

  /**
   * Always returns the single holder instance.
   */
  public static ManualControlIntoMapProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final ManualControlIntoMapProvider INSTANCE = new ManualControlIntoMapProvider();

    public static ManualControlIntoMapProvider getInstance() {
      return INSTANCE;
    }
  }
}
