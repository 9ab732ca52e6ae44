/*
 * Acts as the Dagger `Factory<Boolean>` for the Hilt key-set entry of `StationViewModel`. The
 * value comes from `StationViewModelModule.StationKeyModule.isEnabled`, always true, and `create`
 * reuses one shared instance.
 */
package com.galvidor.station;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class StationKeySetProvider implements Factory<Boolean> {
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
    /**
     * Initialised lazily, when the holder class is first used by `create`.
     */
    public static final StationKeySetProvider INSTANCE = new StationKeySetProvider();

    public static StationKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
