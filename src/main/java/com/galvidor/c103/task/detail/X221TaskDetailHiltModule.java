package com.galvidor.c103.task.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Registers X221TaskDetailModel with Hilt in two halves that must both be present. BindsModule,
 * installed in the view model component, puts the concrete model into the HiltViewModelMap keyed
 * by its class. KeyModule, installed in the activity-retained component, adds the same class key
 * to the key set with the value true.
 */
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = X221TaskDetailModel.class
)
public final class X221TaskDetailHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(X221TaskDetailModel.class)
    @dagger.Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221TaskDetailModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(X221TaskDetailModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
