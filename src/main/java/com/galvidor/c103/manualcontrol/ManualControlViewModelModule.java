package com.galvidor.c103.manualcontrol;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Registers ManualControlViewModel with Hilt's view model maps; both nested modules use
 * ManualControlViewModel.class as their key.
 */
@u6fee.u8d75_2(
        topLevelClass = ManualControlViewModel.class
)
public final class ManualControlViewModelModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class ManualControlBindsModule {
    @u8c2d.u8d75_2
    @u674e
    @u5434(ManualControlViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ManualControlViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class ManualControlProvidesModule {
    @u51af
    @u674e
    @u5434(ManualControlViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
