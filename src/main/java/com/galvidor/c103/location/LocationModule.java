/*
 * Registers C103LocationViewModel for Hilt's ViewModel lookup. LocationViewModelBinds binds the
 * instance under its class key in the ViewModel component. LocationKeyModule puts the same class
 * key into the key set in the activity-retained component, and a mismatch between the keys would
 * stop lookup.
 */
package com.galvidor.c103.location;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = C103LocationViewModel.class
)
public final class LocationModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class LocationViewModelBinds {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(C103LocationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103LocationViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class LocationKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(C103LocationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideLocationKeyEnabled() {
      // Only the key's presence in the set is used, so this returns true.
      return true;
    }
  }
}
