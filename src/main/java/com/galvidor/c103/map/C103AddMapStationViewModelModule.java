package com.galvidor.c103.map;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Registers C103AddMapStationViewModel with Hilt's view model maps under its own class key.
 */
@u6fee.u8d75_2(
        topLevelClass = C103AddMapStationViewModel.class
)
public final class C103AddMapStationViewModelModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class MapBindsModule {
    @u8c2d.u8d75_2
    @u674e
    @u5434(C103AddMapStationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103AddMapStationViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class MapProvidesModule {
    @u51af
    @u674e
    @u5434(C103AddMapStationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
