package com.galvidor.common.timedrecharge;

import androidx.lifecycle.ViewModel;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Pairs TimedRechargeDetailViewModel with an abstract module that exposes it as a ViewModel and a
 * static module that supplies its flag.
 */
@u6fee.u8d75_2(
    topLevelClass = TimedRechargeDetailViewModel.class
)
public final class TimedRechargeDetailModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public static abstract class TimedRechargeDetailBindsModule {
    @u5434(TimedRechargeDetailViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @dagger.hilt.android.internal.lifecycle.u5468
    public abstract ViewModel bindViewModel(TimedRechargeDetailViewModel vm);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class TimedRechargeDetailProvidesModule {
    @u5434(TimedRechargeDetailViewModel.class)
    @u674e
    @u51af
    @dagger.hilt.android.internal.lifecycle.u5468.u8d75_2
    public static boolean provideEnabled() {
      // Always true. TimedRechargeDetailKeyFactory returns this value unchanged.
      return true;
    }
  }
}
