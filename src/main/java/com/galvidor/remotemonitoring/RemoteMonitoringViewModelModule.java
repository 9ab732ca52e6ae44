package com.galvidor.remotemonitoring;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.KeySetComponent;
import components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import hilt.InstallIn;

import multibindings.IntoMap;
import multibindings.ViewModelKey;

import daggercore.Binds;
import daggercore.Module;
import daggercore.Provides;

@OriginatingElement(
    topLevelClass = RemoteMonitoringViewModel.class
)
public final class RemoteMonitoringViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class RemoteMonitoringBindingModule {
    @ViewModelKey(RemoteMonitoringViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(RemoteMonitoringViewModel viewModel);
  }

  @Module
  @InstallIn(KeySetComponent.class)
  public static final class RemoteMonitoringKeyModule {
    /**
     * Key-set entry that must name the same class as the binding above. It always returns true, so
     * only the key varies.
     */
    @ViewModelKey(RemoteMonitoringViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
