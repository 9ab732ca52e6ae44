package com.galvidor.common.timedrecharge;

import androidx.lifecycle.ViewModel;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Ties two nested modules to TimedRechargeListModel: one exposes it as a ViewModel, the other
 * supplies its enabled flag.
 */
@u6fee.u8d75_2(
    topLevelClass = TimedRechargeListModel.class
)
public final class TimedRechargeListModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public static abstract class TimedRechargeListBindsModule {
    @u5434(TimedRechargeListModel.class)
    @u674e
    @u8c2d.u8d75_2
    @dagger.hilt.android.internal.lifecycle.u5468
    public abstract ViewModel bindViewModel(TimedRechargeListModel vm);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class TimedRechargeListProvidesModule {
    @u5434(TimedRechargeListModel.class)
    @u674e
    @u51af
    @dagger.hilt.android.internal.lifecycle.u5468.u8d75_2
    public static boolean provideEnabled() {
      // Always true. TimedRechargeListKeyFactory forwards this exact value.
      return true;
    }
  }
}
