package com.galvidor.common.addFixedLine;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(topLevelClass = NewFixedLineViewModel.class)
public final class NewFixedLineHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class NewFixedLineBindingModule {
    @u5434(NewFixedLineViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bind(NewFixedLineViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class NewFixedLineKeyModule {
    @u5434(NewFixedLineViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
