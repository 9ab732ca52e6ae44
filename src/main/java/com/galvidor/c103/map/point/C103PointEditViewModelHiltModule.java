/*
 * Registers C103PointEditViewModel with Hilt in two halves that must both be present. BindsModule,
 * installed in the view model component, puts the concrete view model into the HiltViewModelMap
 * keyed by its class. KeyModule, installed in the activity-retained component, adds the same class
 * key to the key set with the value true.
 */
package com.galvidor.c103.map.point;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = C103PointEditViewModel.class
)
public final class C103PointEditViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(C103PointEditViewModel.class)
    @dagger.Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103PointEditViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(C103PointEditViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
