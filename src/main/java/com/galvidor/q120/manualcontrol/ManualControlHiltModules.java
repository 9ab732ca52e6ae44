package com.galvidor.q120.manualcontrol;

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
    topLevelClass = ManualControlViewModel.class
)
public final class ManualControlHiltModules {
  /**
   * Puts ManualControlViewModel into the ViewModel map under its class key, within the ViewModel
   * component.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @u5434(ManualControlViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManualControlViewModel vm);
  }

  /**
   * Key-set entry under the same class key, installed in the activity-retained component;
   * ManualControlViewModelKeySet returns this value.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @u5434(ManualControlViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
