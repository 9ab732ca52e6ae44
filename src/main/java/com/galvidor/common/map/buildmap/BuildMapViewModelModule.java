package com.galvidor.common.map.buildmap;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Modules that make {@link BuildMapViewModel} available via Hilt.
 */
@u6fee.u8d75_2(topLevelClass = BuildMapViewModel.class)
public final class BuildMapViewModelModule {
  /**
   * Installs the view model map key set entry.
   */
  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class KeySetModule {
    /**
     * The key set entry and the binding below must name the same class, or the two maps will not
     * line up for this view model.
     */
    @u5434(BuildMapViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }

  /**
   * Installs the view model binding map entry.
   */
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class BindsModule {
    /**
     * Abstract binding: the map entry is the BuildMapViewModel instance itself, exposed as
     * ViewModel, with no wrapper code.
     */
    @u5434(BuildMapViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BuildMapViewModel viewModel);
  }
}
