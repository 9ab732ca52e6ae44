package com.galvidor.common.equipmanagement;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Hilt modules that put the ViewModel into the ViewModel map.
 */
@u6fee.u8d75_2(
    topLevelClass = EquipManagementViewMode.class
)
public final class EquipManagementModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class ViewModelBindingModule {
    /**
     * Abstract with no body. The class in the annotation and the parameter type must both stay
     * EquipManagementViewMode.
     */
    @u5434(EquipManagementViewMode.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(EquipManagementViewMode viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class ViewModelKeyModule {
    /**
     * Always true. EquipManagementKeySet returns this same value, so a change here changes both.
     */
    @u5434(EquipManagementViewMode.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
