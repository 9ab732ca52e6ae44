/*
 * Supplies the boolean that marks FloorDetailViewModel in Hilt's view model key set, under the
 * KeySet qualifier. Both isEnabled and get return KeyModule.provide, which is always true. A
 * single shared instance serves every caller.
 */
package com.galvidor.floor.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FloorDetailViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return FloorDetailHiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Returns the holder's instance, which the JVM creates on the first use of KeySetHolder. It is
   * never a new object per call.
   */
  public static FloorDetailViewModelKeySet create() {
    return KeySetHolder.INSTANCE;
  }

  public static final class KeySetHolder {
    public static final FloorDetailViewModelKeySet INSTANCE = new FloorDetailViewModelKeySet();

    public static FloorDetailViewModelKeySet instance() {
      return INSTANCE;
    }
  }
}
