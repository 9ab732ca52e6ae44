package com.galvidor.q120.task.recordNew;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = RecordDetailViewModelQ120New.class
)
public final class RecordDetailViewModelModule {

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class ViewModelKeySetModule {
    /**
     * Always returns true; the entry registers RecordDetailViewModelQ120New in Hilt's view model
     * key set.
     */
    @u77bf.u5434(RecordDetailViewModelQ120New.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      return true;
    }
  }

  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Has no body: it only binds the concrete view model as a ViewModel under its class key.
     */
    @u77bf.u5434(RecordDetailViewModelQ120New.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RecordDetailViewModelQ120New viewModel);
  }
}
