/*
 * Registers C103TaskDetailModel with Hilt in two halves that must both be present. BindsModule,
 * installed in the view model component, puts the concrete model into the HiltViewModelMap keyed
 * by its class. KeyModule, installed in the activity-retained component, adds the same class key
 * to the key set with the value true.
 */
package com.galvidor.c103.task.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = C103TaskDetailModel.class
)
public final class C103TaskDetailHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(C103TaskDetailModel.class)
    @dagger.Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(C103TaskDetailModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(C103TaskDetailModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
