package com.galvidor.q120.databoard;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class DataBoardKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Always returns the one shared instance, since the factory keeps no state.
   */
  public static DataBoardKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Delegates to DataBoardKeySetModule.isEnabled, so change the value there.
   */
  public static boolean provideKeySet() {
    return DataBoardModule.DataBoardKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final DataBoardKeySetFactory INSTANCE = new DataBoardKeySetFactory();

    public static DataBoardKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
