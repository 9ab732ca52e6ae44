/*
 * Registers `StationViewModel` with Hilt through two modules. One adds its class to the Hilt
 * view-model key set in the activity-retained component. The other binds the injected instance as
 * a `ViewModel` under the same class key in the view-model component.
 */
package com.galvidor.station;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = StationViewModel.class
)
public final class StationViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class StationKeyModule {
    @LazyClassKey(StationViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class StationBindsModule {
    @LazyClassKey(StationViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(StationViewModel vm);
  }
}
