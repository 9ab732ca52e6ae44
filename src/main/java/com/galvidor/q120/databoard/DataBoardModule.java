package com.galvidor.q120.databoard;

import androidx.lifecycle.ViewModel;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Registers DataBoardViewModel with Hilt through the binding module and the key-set module below.
 */
@u6fee.u8d75_2(
    topLevelClass = DataBoardViewModel.class
)
public final class DataBoardModule {
  /**
   * Puts DataBoardViewModel into the Hilt view-model map under its class key. The class is
   * abstract because bind only declares the binding.
   */
  @u738b
  @u5468(
      u59ec.u5434.class
  )
  public abstract static class DataBoardBindingModule {
    @u8c2d.u8d75_2
    @u5434(DataBoardViewModel.class)
    @u674e
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bind(DataBoardViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class DataBoardKeySetModule {
    /**
     * Always true, so DataBoardViewModel's key is in the Hilt key set.
     */
    @u51af
    @u674e
    @u5434(DataBoardViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
