package com.galvidor.common.cleanRecord;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(topLevelClass = CleanRecordViewModel.class)
public final class CleanRecordHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class CleanRecordBindingModule {
    @u5434(CleanRecordViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bind(CleanRecordViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class CleanRecordKeyModule {
    @u5434(CleanRecordViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
