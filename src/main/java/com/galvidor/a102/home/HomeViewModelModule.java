package com.galvidor.a102.home;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(topLevelClass = A102HomeViewModel.class)
public final class HomeViewModelModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class HomeViewModelBindingModule {
    /**
     * Binds A102HomeViewModel into Hilt's view model map under its class key.
     */
    @u5434(A102HomeViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102HomeViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class HomeKeySetModule {
    @u5434(A102HomeViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Returning true marks A102HomeViewModel as present in Hilt's view model key set. Without it
      // the binding above is not offered.
      return true;
    }
  }
}
