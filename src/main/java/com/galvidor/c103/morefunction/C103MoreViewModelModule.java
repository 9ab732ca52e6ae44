/*
 * Two Hilt modules register C103MoreViewModel. BindsModule, in the view-model component, puts the
 * class into the view-model map under a lazy class key. KeyModule, in the activity-retained
 * component, adds that same key to the key set, so the factory knows the class may be built.
 */
package com.galvidor.c103.morefunction;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Hilt's view model modules for C103MoreViewModel, as for the other @HiltViewModel classes.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = C103MoreViewModel.class)
public final class C103MoreViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(C103MoreViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103MoreViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(C103MoreViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The boolean is only the key-set entry's value.
      return true;
    }
  }
}
