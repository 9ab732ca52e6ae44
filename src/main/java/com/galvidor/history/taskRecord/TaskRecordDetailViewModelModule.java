package com.galvidor.history.taskRecord;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u77bf.u674e;

@u6fee.u8d75_2(
    topLevelClass = A102TaskRecordDetailViewModel.class
)
public final class TaskRecordDetailViewModelModule {
  @u8c2d.u738b
  @u52b3.u5468(u59ec.u94b1_2.class)
  public static final class TaskRecordDetailKeyModule {
    @u8c2d.u51af
    @u674e
    @u77bf.u5434(A102TaskRecordDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @u8c2d.u738b
  @u52b3.u5468(u59ec.u5434.class)
  public abstract static class TaskRecordDetailBindsModule {
    @u8c2d.u8d75_2
    @u674e
    @u77bf.u5434(A102TaskRecordDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102TaskRecordDetailViewModel viewModel);
  }
}
