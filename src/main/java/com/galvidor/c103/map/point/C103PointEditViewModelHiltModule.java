package com.galvidor.c103.map.point;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = C103PointEditViewModel.class
)
public final class C103PointEditViewModelHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Puts the view model into HiltViewModelMap under its class key; abstract, so no body runs.
     */
    @u5434(C103PointEditViewModel.class)
    @u8c2d.u8d75_2
    @u674e
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103PointEditViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class KeyModule {
    @u5434(C103PointEditViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      // Always true; the entry is identified by the class key above.
      return true;
    }
  }
}
