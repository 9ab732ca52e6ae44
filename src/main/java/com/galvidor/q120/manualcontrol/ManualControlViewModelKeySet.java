package com.galvidor.q120.manualcontrol;

import u664f.u5468;
import u664f.QualifierMetadata;
import u664f.u5f20_2;
import u664f.Factory;

/**
 * Key-set entry for ManualControlViewModel; get always yields true, because KeyModule.provide
 * returns a constant.
 */
@u5468
@u5f20_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ManualControlViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return ManualControlHiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Every call returns the same shared instance.
   */
  public static ManualControlViewModelKeySet create() {
    return KeySetHolder.INSTANCE;
  }

  public static final class KeySetHolder {
    public static final ManualControlViewModelKeySet INSTANCE = new ManualControlViewModelKeySet();

    public static ManualControlViewModelKeySet instance() {
      return INSTANCE;
    }
  }
}
