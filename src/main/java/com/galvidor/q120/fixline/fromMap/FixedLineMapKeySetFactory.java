package com.galvidor.q120.fixline.fromMap;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineMapKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Always returns the one shared instance, since the factory keeps no state.
   */
  public static FixedLineMapKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Delegates to FixedLineMapKeySetModule.isEnabled, so change the value there.
   */
  public static boolean provideKeySet() {
    return FixedLineMapModule.FixedLineMapKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineMapKeySetFactory INSTANCE = new FixedLineMapKeySetFactory();

    public static FixedLineMapKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
