/*
 * Supplies Hilt's key-set marker for TimedRechargeListModel by forwarding to the list provides
 * module, whose value is the constant true; create() returns the shared holder instance.
 */
package com.galvidor.common.timedrecharge;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TimedRechargeListKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing true yields Boolean.TRUE, so every call returns that same object.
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
     * Initialized along with the holder class, and reused by every create() call after that.
     */
    public static final TimedRechargeListKeyFactory INSTANCE = new TimedRechargeListKeyFactory();

    public static TimedRechargeListKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
