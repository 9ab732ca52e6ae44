package com.galvidor.common.timedrecharge;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Same shape as the detail key factory, but for TimedRechargeListModel. create() never allocates.
 */
@u5468
@u664f.u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TimedRechargeListKeyFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return TimedRechargeListModule.TimedRechargeListProvidesModule.provideEnabled();
  }

  public static TimedRechargeListKeyFactory create() {
    return TimedRechargeListKeyFactory.ListKeyFactoryHolder.getInstance();
  }

  public static final class ListKeyFactoryHolder {
    /**
     * Built when the holder class is first used, not when the outer class loads.
     */
    public static final TimedRechargeListKeyFactory INSTANCE = new TimedRechargeListKeyFactory();

    public static TimedRechargeListKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
