/*
 * Makes CleanRecordViewModel reachable through Hilt's view-model lookup in two parts: the binding
 * module maps its class key to the instance inside ViewModelComponent, and the key module adds the
 * same class key to the key set held in ActivityRetainedComponent.
 */
package com.galvidor.common.cleanRecord;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CleanRecordViewModel.class)
public final class CleanRecordHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CleanRecordBindingModule {
    @LazyClassKey(CleanRecordViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bind(CleanRecordViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CleanRecordKeyModule {
    @LazyClassKey(CleanRecordViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
