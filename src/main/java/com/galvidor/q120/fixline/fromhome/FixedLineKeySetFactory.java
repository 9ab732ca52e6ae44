package com.galvidor.q120.fixline.fromhome;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Always returns the one shared instance, since the factory keeps no state.
   */
  public static FixedLineKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Delegates to FixedLineViewModelModule.FixedLineKeySetModule.isEnabled, so change the value
   * there.
   */
  public static boolean provideKeySet() {
    return FixedLineViewModelModule.FixedLineKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineKeySetFactory INSTANCE = new FixedLineKeySetFactory();

    public static FixedLineKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
