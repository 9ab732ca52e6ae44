package com.galvidor.q120.floor;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.InstallIn;

import u59ec.ActivityRetainedComponent;
import u59ec.ViewModelComponent;

import u6fee.OriginatingElement;

import u77bf.u5434;
import u77bf.IntoMap;

import u8c2d.Binds;
import u8c2d.Module;
import u8c2d.Provides;

@OriginatingElement(
    topLevelClass = FloorListViewModel.class
)
public final class FloorListHiltModules {
  /**
   * Puts FloorListViewModel into the ViewModel map under its class key, within the ViewModel
   * component.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @u5434(FloorListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FloorListViewModel vm);
  }

  /**
   * Key-set entry under the same class key, installed in the activity-retained component;
   * FloorListViewModelKeySet returns this value.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @u5434(FloorListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
