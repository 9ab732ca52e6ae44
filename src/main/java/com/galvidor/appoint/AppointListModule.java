/*
 * Registers X221AppointListViewModel for Hilt's ViewModel lookup. ListViewModelBinds adds the
 * instance to the class-keyed ViewModel map in the ViewModel component. ListKeyModule adds the
 * same class key to the key set in the activity-retained component, and both keys must match.
 */
package com.galvidor.appoint;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = X221AppointListViewModel.class
)
public final class AppointListModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ListViewModelBinds {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(X221AppointListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221AppointListViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ListKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(X221AppointListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideListKeyEnabled() {
      // The key set only records presence, so this always returns true.
      return true;
    }
  }
}
