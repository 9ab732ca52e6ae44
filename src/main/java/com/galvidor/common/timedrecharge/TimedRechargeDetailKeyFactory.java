/*
 * Supplies Hilt's key-set marker for TimedRechargeDetailViewModel by forwarding to the provides
 * module's constant true; create() returns one instance kept in a nested holder.
 */
package com.galvidor.common.timedrecharge;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TimedRechargeDetailKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provideEnabled, so the result is always Boolean.TRUE.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return TimedRechargeDetailModule.TimedRechargeDetailProvidesModule.provideEnabled();
  }

  public static TimedRechargeDetailKeyFactory create() {
    return TimedRechargeDetailKeyFactory.DetailKeyFactoryHolder.getInstance();
  }

  public static final class DetailKeyFactoryHolder {
    /**
     * Built once when the holder class initializes; create() hands back this same object on every
     * call.
     */
    public static final TimedRechargeDetailKeyFactory INSTANCE = new TimedRechargeDetailKeyFactory();

    public static TimedRechargeDetailKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
