package com.galvidor.c103.home;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = C103HomeViewModel.class
)
public final class HomeModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class HomeViewModelBinds {
    /**
     * This is abstract and never given a body; the signature alone ties C103HomeViewModel to the
     * ViewModel type.
     */
    @u8c2d.u8d75_2
    @u674e
    @u5434(C103HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103HomeViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class HomeKeyModule {
    /**
     * Fixed true; the KeySet entry itself records the view model.
     */
    @u51af
    @u674e
    @u5434(C103HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideHomeKeyEnabled() {
      return true;
    }
  }
}
