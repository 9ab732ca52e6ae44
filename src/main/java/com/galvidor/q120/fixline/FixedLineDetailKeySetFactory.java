package com.galvidor.q120.fixline;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineDetailKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Always returns the one shared instance, since the factory keeps no state.
   */
  public static FixedLineDetailKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Delegates to FixedLineDetailKeySetModule.isEnabled, so change the value there.
   */
  public static boolean provideKeySet() {
    return FixedLineDetailModule.FixedLineDetailKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineDetailKeySetFactory INSTANCE = new FixedLineDetailKeySetFactory();

    public static FixedLineDetailKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
