package com.galvidor.common.timedrecharge;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u664f.u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TimedRechargeDetailKeyFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    // Delegates so the detail module stays the single source of this always-true flag.
    return TimedRechargeDetailModule.TimedRechargeDetailProvidesModule.provideEnabled();
  }

  public static TimedRechargeDetailKeyFactory create() {
    return TimedRechargeDetailKeyFactory.DetailKeyFactoryHolder.getInstance();
  }

  public static final class DetailKeyFactoryHolder {
    public static final TimedRechargeDetailKeyFactory INSTANCE = new TimedRechargeDetailKeyFactory();

    public static TimedRechargeDetailKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
