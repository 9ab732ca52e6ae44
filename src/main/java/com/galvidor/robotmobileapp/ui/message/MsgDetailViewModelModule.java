package com.galvidor.robotmobileapp.ui.message;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = MsgDetailViewModel.class
)
public final class MsgDetailViewModelModule {
  /**
   * Puts MsgDetailViewModel into the Hilt ViewModel map, keyed by the same class as its parameter.
   */
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class MsgDetailViewModelBinding {
    @u5434(MsgDetailViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MsgDetailViewModel vm);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class MsgDetailViewModelEnabledModule {
    /**
     * Lists MsgDetailViewModel in the Hilt key set; the constant true is the whole entry.
     */
    @u5434(MsgDetailViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
