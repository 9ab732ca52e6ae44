package com.galvidor.c103.task.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = X221TaskDetailModel.class
)
public final class X221TaskDetailHiltModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Adds X221TaskDetailModel to HiltViewModelMap under its class key; abstract, so nothing
     * executes here.
     */
    @u5434(X221TaskDetailModel.class)
    @u8c2d.u8d75_2
    @u674e
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221TaskDetailModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class KeyModule {
    @u5434(X221TaskDetailModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      // Always true; the class key above identifies this entry.
      return true;
    }
  }
}
