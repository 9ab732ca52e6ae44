package com.galvidor.q120.fixline.fromMap;

import androidx.lifecycle.ViewModel;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = FixedLineMapViewModel.class
)
public final class FixedLineMapModule {
  @u738b
  @u5468(
      u59ec.u5434.class
  )
  public abstract static class FixedLineMapBindingModule {
    /**
     * Puts FixedLineMapViewModel into the Hilt view-model map under its class key. It is abstract,
     * so it only declares the binding.
     */
    @u8c2d.u8d75_2
    @u5434(FixedLineMapViewModel.class)
    @u674e
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bind(FixedLineMapViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class FixedLineMapKeySetModule {
    /**
     * Always true, so the class key is in the Hilt key set.
     */
    @u51af
    @u674e
    @u5434(FixedLineMapViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
