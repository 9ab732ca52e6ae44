/*
 * Registers C103AddMapStationViewModel with Hilt's view-model maps. The binds module, in the
 * view-model component, places the injected view model into the map keyed by its class. The
 * provides module, in the activity-retained component, adds the same class key to the key-set map
 * with the value true, which MapIntoMapProvider reads back.
 */
package com.galvidor.c103.map;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
        topLevelClass = C103AddMapStationViewModel.class
)
public final class C103AddMapStationViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class MapBindsModule {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(C103AddMapStationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103AddMapStationViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class MapProvidesModule {
    @Provides
    @IntoMap
    @LazyClassKey(C103AddMapStationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
