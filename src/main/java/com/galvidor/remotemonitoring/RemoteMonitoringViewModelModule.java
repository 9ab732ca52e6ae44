/*
 * Puts RemoteMonitoringViewModel into Hilt's view model lookup through two Dagger modules.
 * BindsModule maps the class key to the view model binding inside the ViewModelComponent.
 * KeyModule contributes true for the same key to the key set inside the ActivityRetainedComponent.
 * Changing the key in one module without the other leaves the two entries out of step.
 */
package com.galvidor.remotemonitoring;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = RemoteMonitoringViewModel.class
)
public final class RemoteMonitoringViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(RemoteMonitoringViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(RemoteMonitoringViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(RemoteMonitoringViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
