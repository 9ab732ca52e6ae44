/*
 * Provides the key-set flag for FloorListViewModel under the HiltViewModelMap.KeySet qualifier.
 * isEnabled forwards to KeyModule.provide, and get boxes that result. create always hands back the
 * single instance held in KeySetHolder.
 */
package com.galvidor.q120.floor;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FloorListViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return FloorListHiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static FloorListViewModelKeySet create() {
    return KeySetHolder.INSTANCE;
  }

  /**
   * Holder class: its static field is set when the class is first loaded, so the instance is
   * created once and shared.
   */
  public static final class KeySetHolder {
    public static final FloorListViewModelKeySet INSTANCE = new FloorListViewModelKeySet();

    public static FloorListViewModelKeySet instance() {
      return INSTANCE;
    }
  }
}
