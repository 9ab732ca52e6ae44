/*
 * Provides the key-set flag for ManualControlViewModel under the HiltViewModelMap.KeySet
 * qualifier. isEnabled forwards to KeyModule.provide, which always returns true, and get boxes
 * that result.
 */
package com.galvidor.q120.manualcontrol;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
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
   * Returns the instance held by KeySetHolder, which is created once when that holder class loads
   * and then shared by all callers.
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
