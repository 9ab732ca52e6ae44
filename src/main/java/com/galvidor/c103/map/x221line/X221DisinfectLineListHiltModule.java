/*
 * Registers X221DisinfectLineListModel with Hilt in two halves that must both be present.
 * BindsModule, installed in the view model component, puts the concrete model into the
 * HiltViewModelMap keyed by its class. KeyModule, installed in the activity-retained component,
 * adds the same class key to the key set with the value true.
 */
package com.galvidor.c103.map.x221line;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = X221DisinfectLineListModel.class
)
public final class X221DisinfectLineListHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @LazyClassKey(X221DisinfectLineListModel.class)
    @dagger.Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221DisinfectLineListModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(X221DisinfectLineListModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
