package com.galvidor.c103.task.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = C103TaskDetailModel.class
)
public final class C103TaskDetailHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Binds C103TaskDetailModel into HiltViewModelMap keyed by its class; abstract, so no body
     * runs.
     */
    @u5434(C103TaskDetailModel.class)
    @u8c2d.u8d75_2
    @u674e
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103TaskDetailModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class KeyModule {
    @u5434(C103TaskDetailModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      // Always true; the entry is identified by the class key above.
      return true;
    }
  }
}
