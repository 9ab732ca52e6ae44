/*
 * Registers C103HomeViewModel with Hilt's ViewModel lookup. HomeViewModelBinds maps the class key
 * to the instance in the ViewModel component. HomeKeyModule adds that class key to the key set in
 * the activity-retained component.
 */
package com.galvidor.c103.home;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = C103HomeViewModel.class
)
public final class HomeModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class HomeViewModelBinds {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(C103HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103HomeViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class HomeKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(C103HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideHomeKeyEnabled() {
      // The key set only needs the class key to be present, so the value is fixed at true.
      return true;
    }
  }
}
