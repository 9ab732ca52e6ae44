package com.galvidor.floor.detail;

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
    topLevelClass = FloorDetailViewModel.class
)
public final class FloorDetailHiltModules {
  /**
   * Puts FloorDetailViewModel into the ViewModel map under its class key, within the ViewModel
   * component.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @u5434(FloorDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FloorDetailViewModel vm);
  }

  /**
   * Key-set entry under the same class key, installed in the activity-retained component;
   * FloorDetailViewModelKeySet returns this value.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @u5434(FloorDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
