/*
 * Registers A102MoreViewModel with Hilt's view model map. BindsModule binds the class under its
 * class key in ViewModelComponent, and KeyModule adds the same key to the key set in
 * ActivityRetainedComponent.
 */
package com.galvidor.a102.morefunction;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Hilt's view model modules for A102MoreViewModel, as for the other @HiltViewModel classes.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = A102MoreViewModel.class)
public final class A102MoreViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * LazyClassKey keys the map entry by the class's name rather than by a loaded Class object.
     */
    @LazyClassKey(A102MoreViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102MoreViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(A102MoreViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The value marks the class key as present in Hilt's key set.
      return true;
    }
  }
}
