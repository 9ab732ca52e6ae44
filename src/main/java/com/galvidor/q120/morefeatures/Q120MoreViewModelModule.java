/*
 * Registers Q120MoreViewModel with Hilt's view model factory. BindsModule puts the instance into
 * the ViewModel map of the ViewModelComponent, and KeyModule adds its class key to the key set in
 * the ActivityRetainedComponent.
 */
package com.galvidor.q120.morefeatures;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Hilt's view model modules for Q120MoreViewModel, as for the other @HiltViewModel classes.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Q120MoreViewModel.class)
public final class Q120MoreViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * LazyClassKey keys the entry by class name, the same key KeyModule uses.
     */
    @LazyClassKey(Q120MoreViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(Q120MoreViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(Q120MoreViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The map entry's key marks the class; the value is fixed at true.
      return true;
    }
  }
}
