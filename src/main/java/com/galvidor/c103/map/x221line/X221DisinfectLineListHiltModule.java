package com.galvidor.c103.map.x221line;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = X221DisinfectLineListModel.class
)
public final class X221DisinfectLineListHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Registers X221DisinfectLineListModel in HiltViewModelMap under its class; being abstract,
     * the method never executes.
     */
    @u5434(X221DisinfectLineListModel.class)
    @u8c2d.u8d75_2
    @u674e
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221DisinfectLineListModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class KeyModule {
    @u5434(X221DisinfectLineListModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      // The value is always true; only the class key differs between entries.
      return true;
    }
  }
}
