package com.galvidor.station;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * The StationViewModel class key on both nested modules must match the bindViewModel parameter
 * type; otherwise the KeySet entry and the binding diverge.
 */
@u6fee.u8d75_2(
    topLevelClass = StationViewModel.class
)
public final class StationViewModelModule {
  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class StationKeyModule {
    @u5434(StationViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class StationBindsModule {
    @u5434(StationViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(StationViewModel vm);
  }
}
