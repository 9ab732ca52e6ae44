package com.galvidor.c103.location;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = C103LocationViewModel.class
)
public final class LocationModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class LocationViewModelBinds {
    /**
     * This is abstract and never given a body; the signature alone ties C103LocationViewModel to
     * the ViewModel type.
     */
    @u8c2d.u8d75_2
    @u674e
    @u5434(C103LocationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103LocationViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class LocationKeyModule {
    /**
     * Fixed true; the HiltViewModelMap.KeySet entry itself records the view model.
     */
    @u51af
    @u674e
    @u5434(C103LocationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideLocationKeyEnabled() {
      return true;
    }
  }
}
